/*
 * Forwards info and error messages to a single registered listener through a lazily created shared
 * instance. When given an object instead of a tag, the static methods derive the tag from a simple
 * class name. error appends the throwable's stack trace to the message. With no listener set,
 * messages are dropped.
 */
package unnamed;

import android.util.Log;

public class Logger {

    private static Logger instance;
    private LogListener listener;


    public static Logger getInstance(){
        if(instance ==null){
            instance = new Logger();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null silences all output.
     */
    public void setListener(LogListener listener){
        this.listener = listener;
    }


    public static void info(Object classAnchor,String message){
        info(getTagName(classAnchor),message);
    }

    public static void info(String tag, String message){
        getInstance().dispatch(Log.INFO, tag, message);
    }

    public static void error(Object classAnchor,String message,Throwable throwable){
        error(getTagName(classAnchor),message,throwable);
    }

    public static void error(String tag, String message, Throwable throwable){
        // Log.getStackTraceString returns an empty string for a null throwable, so the message
        // then ends with a bare newline.
        getInstance().dispatch(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(throwable));
    }

    public void dispatch(int priority, String tag, String message) {
        if(listener !=null){
            listener.log(priority,tag,message);
        }
    }


    private static String getTagName(Object classAnchor){
        // A Class argument gives that class's simple name and any other object gives its runtime
        // class's simple name; an anonymous class yields an empty tag.
        return (classAnchor instanceof Class)?((Class) classAnchor).getSimpleName():classAnchor.getClass().getSimpleName();
    }


    public interface LogListener {
        public void log(int priority, String tag, String message);
    }

}
