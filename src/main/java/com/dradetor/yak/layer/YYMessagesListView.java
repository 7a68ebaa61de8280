package com.dradetor.yak.layer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MessagesAdapter;

/**
 * The list of a conversation's messages, newest at the bottom, with a footer view (the typing
 * indicator or the conversation footer) after the last message.
 */
public class YYMessagesListView extends RecyclerView {
    private MessagesAdapter messagesAdapter;

    public YYMessagesListView(Context context) {
        super(context);
    }

    public YYMessagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYMessagesListView setMessagesAdapter(MessagesAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        this.messagesAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public void setFooterView(View footerView) {
        messagesAdapter.setFooterView(footerView);
    }
}
