// Stands in for the messaging SDK: its internal message part.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

import com.calroto.sdk.messaging.MessagePart;

import java.io.File;
import java.util.Date;

public abstract class j extends MessagePart implements com.calroto.sdk.lsdka.lsdkd.d {
    public abstract void a(Boolean downloadPending);

    public abstract void b(TransferStatus status);

    public abstract void b(File file);

    public abstract void b(String contentId);

    public abstract void b(Date updatedAt);

    public abstract void c(Date transferredAt);

    public abstract void d(Date updatedAt);

    public abstract String f();
}
