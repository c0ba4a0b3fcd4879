package com.evterio.ui.chat;

/** A message of a chat room's list, as SimpleChatView and its adapters hold it. */
public class ChatMessage {
}
