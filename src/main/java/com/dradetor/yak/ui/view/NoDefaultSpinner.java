/*
 * NoDefaultSpinner is a Spinner that can show its prompt as a hint before any item is picked.
 * setAdapter wraps the given adapter in a dynamic proxy and then invokes two declared AdapterView
 * methods, found by name, with -1. The proxy's AdapterHandler forwards every call to the real
 * adapter except getView with a negative position. It answers those with an inflated
 * simple_spinner_item that shows the prompt in the hint colour. Reflection failures in either
 * class are rethrown as RuntimeException.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dradetor.yak.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {
    private static final byte[] encodedBytes = {58, -81, 75, 14, -15, 38, -23, -19, 4, 33, -18, -7, 7, 2, -17, 15, 1, 20, -31, -4, 10, -11, 11, -6, 1, 37, -37, -6, 14, -15, 33, -18, -7, 7, 2, -17, 15, 1, 20, -31, -4, 10, -11, 11, -6, 1, 37, -37, -6};
    /**
     * This holds the constructor's context, because the handler reads spinner.context for the text
     * size dimension.
     */
    private Context context;


    public NoDefaultSpinner(Context context) {
        super(context);
        this.context = context;
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override public void setAdapter(SpinnerAdapter orig) {
        // The proxy, not orig, goes to super, so every adapter call the spinner makes passes
        // through AdapterHandler.invoke.
        SpinnerAdapter adapter = wrapAdapter(orig);

        super.setAdapter(adapter);
        // Invoke hidden AdapterView methods with -1 via reflection

        try {
            byte key = (byte) (encodedBytes[16] - 1);
            // getDeclaredMethod only finds methods declared on AdapterView itself. setAccessible
            // lets the invoke succeed even if the method is not public.
            Method m = AdapterView.class.getDeclaredMethod(decodeString(key, key, encodedBytes[16]).intern(), int.class);
            m.setAccessible(true);
            m.invoke(this, -1);
            // The second lookup swaps the keys, so decodeString builds a different name from the
            // same table.
            byte first = encodedBytes[16];
            byte second = (byte) (first - 1);
            Method n = AdapterView.class.getDeclaredMethod(decodeString(first, second, second).intern(), int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        } catch (Exception e) {
            // A failure here makes setAdapter throw after super.setAdapter has already installed
            // the wrapped adapter.
            throw new RuntimeException(e);
        }
    }

    protected SpinnerAdapter wrapAdapter(SpinnerAdapter orig) {
        InvocationHandler handler = new AdapterHandler(this, orig);

        // The proxy implements only SpinnerAdapter and its superinterfaces, so getAdapter returns
        // an object that cannot be cast to orig's class. A null orig fails on getClass with a
        // NullPointerException.
        return (SpinnerAdapter) Proxy.newProxyInstance(orig.getClass().getClassLoader(), new Class[]{
                SpinnerAdapter.class
        }, handler);
    }

    // Decodes a string from encodedBytes
    private static String decodeString(byte lengthKey, byte startKey, short offsetKey) {
        byte[] data = encodedBytes;
        // The first byte is startKey * 4 + 115, and each next byte subtracts data[dataIndex++].
        // With the keys used in setAdapter, the first call (0, 0, 1) reads from index 3 for 26
        // bytes. The second call (1, 0, 0) reads from index 28 for 22 bytes.
        int dataIndex = 28 - offsetKey * 25;
        int length = 26 - lengthKey * 4;
        int value = startKey * 4 + 115;
        byte[] buffer = new byte[length];
        int index = 0;
        while (true) {
            buffer[index] = (byte) value;
            if (index == length - 1) {
                return new String(buffer, 0);
            }
            index++;
            value = value - data[dataIndex++];
        }
    }

    protected static class AdapterHandler implements InvocationHandler {
        private static final byte[] encodedBytes = {114, 32, -86, -113, 1, 18, -27, 22, -1, 21, -8, 27, -7, 9, 2, -18, 13, 8, -5, 9, -8, 22, -12, 16};
        /**
         * Read only in getView, where keyOffset - 2 gives the offset key 0.
         */
        private static int keyOffset = 2;
        protected final NoDefaultSpinner spinner;
        protected SpinnerAdapter adapter;
        /**
         * Looked up once in the constructor, so invoke can recognise getView calls by comparing
         * Method objects.
         */
        protected Method getViewMethod;

        protected AdapterHandler(NoDefaultSpinner spinner, SpinnerAdapter orig) {
            this.spinner = spinner;
            adapter = orig;
            try {
                byte key = encodedBytes[4];
                // getMethod on the interface matches the public getView(int, View, ViewGroup),
                // which is the signature the proxy receives.
                getViewMethod = SpinnerAdapter.class.getMethod(decodeHandlerString(key, (byte) (key - 1), encodedBytes[4]).intern(), int.class, View.class, ViewGroup.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            try {
                // Only getView with a negative position is intercepted, and the unboxing of
                // args[0] relies on that method's first parameter being the int position. Every
                // other call, getDropDownView included, reaches the wrapped adapter.
                if (m.equals(getViewMethod) && ((Integer) (args[0])).intValue() < 0) {
                    return getView(((Integer) args[0]).intValue(), (View) args[1], (ViewGroup) args[2]);
                } else {
                    return m.invoke(adapter, args);
                }
            } catch (InvocationTargetException e) {
                // Unwrapping lets the adapter's own exception reach the caller instead of the
                // reflection wrapper.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getView(int position, View view, ViewGroup parent) throws IllegalAccessException {
            if (position < 0) {
                Context context = spinner.getContext();
                byte key = encodedBytes[4];
                // The system service name comes from decodeHandlerString. Passing parent with
                // attachToRoot false gives the row the parent's layout params without adding it to
                // the parent.
                TextView textView = (TextView) ((LayoutInflater) context.getSystemService(decodeHandlerString((byte) (keyOffset - 2), key, (byte) (key - 1)).intern())).inflate(android.R.layout.simple_spinner_item, parent, false);
                // The size is applied in pixels from a dimension resource, read through the
                // spinner's stored context.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spinner.context.getResources().getDimension(R.dimen.profession_spinner_item_text));
                // The prompt is set as the hint, not the text, so the text stays empty and the
                // prompt shows in the hint colour set below.
                textView.setHint(spinner.getPrompt());

                textView.setTextColor(Color.BLACK);
                textView.setHintTextColor(spinner.getResources().getColor(R.color.profession_text_hint_color));
                return textView;
            } else {
                // Reached only by direct calls with a non-negative position, since invoke sends
                // only negative positions here.
                return adapter.getView(position, view, parent);
            }
        }

        // Decodes a string from this handler's encodedBytes
        private static String decodeHandlerString(byte offsetKey, int startKey, short lengthKey) {
            byte[] data = encodedBytes;
            // Unlike the outer decoder, dataIndex is incremented before each read, and each step
            // adds data[dataIndex] - 3. The constructor passes (1, 0, 1), which gives 7 bytes with
            // reads from index 4. getView passes (0, 1, 0), which gives 15 bytes with reads from
            // index 10.
            int dataIndex = 9 - offsetKey * 6;
            int length = 15 - lengthKey * 8;
            int value = startKey * 5 + 103;
            byte[] buffer = new byte[length];
            int index = 0;
            while (true) {
                buffer[index++] = (byte) value;
                if (index == length) {
                    return new String(buffer, 0);
                }
                dataIndex++;
                value = value + data[dataIndex] - 3;
            }
        }

    }

}
