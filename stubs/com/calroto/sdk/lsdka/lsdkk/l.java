// Stands in for the messaging SDK: its listener types and sync results.
package com.calroto.sdk.lsdka.lsdkk;

public class l {
    public interface c {
    }

    public static class g {
        public enum a { COMPLETE, PARTIAL }
    }

    public interface i {
    }
}
