// Stands in for the messaging SDK: its list-view query controller and the changes it reports.
package com.calroto.sdk.lsdka.lsdkh;

import android.net.Uri;

import com.calroto.sdk.query.ListViewController;
import com.calroto.sdk.query.Queryable;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public abstract class g extends ListViewController {
    public interface if_ {
        List ˊ();

        List<f> ˋ();
    }

    public interface f {
        void a(List items);
    }

    public abstract static class c implements f {
        public abstract int a();

        public abstract int b();
    }

    public abstract static class g_2 implements f {
        public abstract int a();

        public abstract int b();

        public abstract Collection c();
    }

    public abstract static class h implements f {
        public abstract int a();

        public abstract int b();
    }

    public abstract static class i implements f {
        public abstract int a();

        public abstract int b();

        public abstract Collection c();
    }

    public static AtomicReference ˊ(g controller) {
        return null;
    }

    public static if_ ˋ(g controller) {
        return null;
    }

    public static Map<Uri, Integer> a(List uris) {
        return null;
    }

    public static void a(List items, List changes) {
    }

    public static Set<String> ʼ(g controller) {
        return null;
    }

    public static List<f> c(List<Queryable> updated, List uris) {
        return null;
    }

    public static void ˊ(g controller, boolean forceRefresh, List changes) {
    }

    public static Object ʽ(g controller) {
        return null;
    }

    public static AtomicReference ͺ(g controller) {
        return null;
    }

    public static ListViewController.Callback ι(g controller) {
        return null;
    }
}
