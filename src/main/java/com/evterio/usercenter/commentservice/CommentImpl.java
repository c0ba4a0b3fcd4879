package com.evterio.usercenter.commentservice;

import com.evterio.base.service.IComment;

public class CommentImpl implements IComment {
}
