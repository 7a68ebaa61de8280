// Stands in for the messaging SDK: the sync task that posts local messages.
package com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka;

import java.util.List;
import java.util.UUID;

import unnamed.Message3;
import unnamed.TaggedException;
import unnamed.Task;

public abstract class h extends Task {
    public interface Store {
        void a(Message3 message);

        void b(List<Message3> messages);

        void e(UUID messageId);
    }

    protected h() {
        super(null);
    }

    public static Store ˊ(h task) {
        return null;
    }

    public static String ˊ() {
        return null;
    }

    public static void ˊ(h task, TaggedException error) {
    }

    public static void ˋ(h task, TaggedException error) {
    }

    public static void ˎ(h task, TaggedException error) {
    }
}
