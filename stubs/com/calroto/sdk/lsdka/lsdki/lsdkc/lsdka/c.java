// Stands in for the messaging SDK: the sync task that fetches a stream's events.
package com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka;

import java.util.UUID;

import unnamed.TaggedException;
import unnamed.Task;

public abstract class c extends Task {
    public static class b {
        public b(UUID streamId, Integer seq) {
        }
    }

    protected c() {
        super(null);
    }

    public static String ˊ() {
        return null;
    }

    public static void ˊ(c task, TaggedException error) {
    }
}
