/*
 * Stand-in for the NoHttp client's response type (NoHttp is served by no registry): the app names it
 * only as the type that HttpListener.onSucceed is handed.
 */
package com.yolanda.nohttp.rest;

/**
 * This is empty here, while NoHttp's Response declares get() and more.
 */
public interface Response<T> {
}
