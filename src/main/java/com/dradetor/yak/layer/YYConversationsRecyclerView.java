/*
 * A vertical RecyclerView for a conversation list. The XML constructors read styled attributes
 * into a ColorTheme. attachClient then installs a layout manager, an item animator and a
 * ConversationAdapter carrying that theme. refresh, setAdapterListener and selectItem forward to
 * that adapter, so attachClient must run before them. refresh also runs whenever the view becomes
 * visible. Two static counters are updated as a side effect of several methods.
 */
package com.dradetor.yak.layer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.calroto.sdk.LayerClient;
import com.dradetor.yak.R;

import unnamed.AtlasR;
import unnamed.ColorTheme;
import unnamed.ConversationAdapter;
import unnamed.FontStyle;
import unnamed.NoChangeItemAnimator;

public class YYConversationsRecyclerView extends RecyclerView {
    private static int sDefaultSpacing;
    /**
     * Both counters are only ever set to a sum modulo 128, so each stays in 0..127. They are read
     * only to compute each other and to pick a branch in refresh.
     */
    private static int sLastIndex;
    private static int sNextIndex;
    private ConversationAdapter adapter;
    /**
     * Set only by readAttributes; the one-argument constructor skips it, so attachClient then
     * passes a null theme.
     */
    private ColorTheme itemStyle;

    static {
        sLastIndex = 0;
        sDefaultSpacing = 112;
        sNextIndex = 1;
    }
    
    public YYConversationsRecyclerView(Context context) {
        super(context);
    }
    
    public YYConversationsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public YYConversationsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }
    
    public YYConversationsRecyclerView attachClient(LayerClient client) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed; with stackFromEnd false,
        // items fill from the top.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), 1, false);
        manager.setStackFromEnd(false);
        setLayoutManager(manager);
        setItemAnimator(new NoChangeItemAnimator());
        // The adapter is given this view as well as the client.
        this.adapter = new ConversationAdapter(getContext(), client, this);
        this.adapter.setTheme(this.itemStyle);
        // Goes through super because this class's own setAdapter override always throws.
        super.setAdapter(this.adapter);
        return this;
    }
    
    // Custom adapters are always rejected; attachClient installs the adapter.
    @Override
    public void setAdapter(Adapter adapter) {
        // The exception message is built at run time by decodeString, with one table byte used for
        // all three seeds.
        byte seed = encodedData[23];
        throw new RuntimeException(decodeString(seed, seed, seed).intern());
    }
    
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            // 0 is View.VISIBLE, so the list reloads each time it is shown; other visibility
            // values do nothing.
            case 0:
                refresh();
                return;
            default:
                return;
        }
    }
    
    public YYConversationsRecyclerView refresh() {
        int lastIndex;
        // Without an adapter (before attachClient) this returns the view unchanged, so early
        // visibility changes do nothing.
        if (this.adapter == null) {
            lastIndex = 0;
        } else {
            lastIndex = 1;
        }
        switch (lastIndex) {
            case 0:
                return this;
            case 1:
                break;
            default:
                break;
        }
        // Example: with sLastIndex 0, lastIndex is 91, sNextIndex becomes 91, and 91 is odd, so
        // the 41 branch runs; either parity ends in the same adapter.refresh call.
        lastIndex = YYConversationsRecyclerView.sLastIndex + 91;
        YYConversationsRecyclerView.sNextIndex = lastIndex % 128;
        if (lastIndex % 2 == 0) {
            lastIndex = 97;
        } else {
            lastIndex = 41;
        }
        switch (lastIndex) {
            case 41:
                this.adapter.refresh();
                break;
            case 97:
                try {
                    this.adapter.refresh();
                    break;
                } catch (Exception e) {
                    throw e;
                }
        }
        return this;
    }
    
    /**
     * Requires attachClient first, because the adapter field is null until then.
     */
    public YYConversationsRecyclerView setAdapterListener(ConversationAdapter.OnConversationActionListener listener) {
        this.adapter.setListener(listener);
        return this;
    }
    
    public YYConversationsRecyclerView selectItem(long id) {
        // The id is forwarded to the adapter's setHistoryLimit.
        this.adapter.setHistoryLimit(id);
        return this;
    }
    
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        int lastIndex;
        Typeface itemBubbleTitleTypeface;
        Typeface itemLabelTypeface;
        Typeface itemPreviewLabelTitleTypeface;
        Typeface itemPreviewTitleTypeface;
        ColorTheme.Builder styleBuilder = new ColorTheme.Builder();
        // Attributes are read by numeric index into the AtlasConversationsRecyclerView styleable;
        // each read falls back to a resource color or a literal.
        TypedArray styleable = context.getTheme().obtainStyledAttributes(attrs, AtlasR.styleable.AtlasConversationsRecyclerView, R.attr.conversationsRecyclerViewStyle, defStyle);
        int itemSeparatorColor = styleable.getColor(10, context.getResources().getColor(R.color.conversation_secondary_text));
        styleBuilder.separatorColor(itemSeparatorColor);
        // The value read as a font size is passed as the style argument of Typeface.create, so 0
        // means Typeface.NORMAL; the label's default of 1 means Typeface.BOLD.
        int itemTitleFontSize = styleable.getInt(11, 0);
        styleBuilder.titleTextStyle(itemTitleFontSize);
        String itemTitleFontFamily = styleable.getString(12);
        // With no font family set, a null typeface is given to the builder.
        if (itemTitleFontFamily == null) {
            itemBubbleTitleTypeface = null;
        } else {
            itemBubbleTitleTypeface = Typeface.create(itemTitleFontFamily, itemTitleFontSize);
        }
        // The counter updates here do not affect the theme being built.
        lastIndex = YYConversationsRecyclerView.sNextIndex + 17;
        YYConversationsRecyclerView.sLastIndex = lastIndex % 128;
        styleBuilder.titleTypeface(itemBubbleTitleTypeface);
        styleBuilder.labelTextColor(styleable.getColor(13, context.getResources().getColor(R.color.conversation_title_text)));
        int itemLabelFontSize = styleable.getInt(14, 1);
        styleBuilder.labelTextStyle(itemLabelFontSize);
        String itemLabelFontFamily = styleable.getString(15);
        if (itemLabelFontFamily == null) {
            itemLabelTypeface = null;
            lastIndex = YYConversationsRecyclerView.sNextIndex + 3;
            YYConversationsRecyclerView.sLastIndex = lastIndex % 128;
        } else {
            itemLabelTypeface = Typeface.create(itemLabelFontFamily, itemLabelFontSize);
        }
        styleBuilder.labelTypeface(itemLabelTypeface);
        styleBuilder.previewLabelTextColor(styleable.getColor(4, context.getResources().getColor(R.color.conversation_secondary_text)));
        int itemPreviewLabelFontSize = styleable.getInt(5, 0);
        styleBuilder.previewLabelTextStyle(itemPreviewLabelFontSize);
        String itemPreviewLabelFontFamily = styleable.getString(6);
        if (itemPreviewLabelFontFamily == null) {
            itemPreviewLabelTitleTypeface = null;
        } else {
            lastIndex = YYConversationsRecyclerView.sNextIndex + 39;
            YYConversationsRecyclerView.sLastIndex = lastIndex % 128;
            itemPreviewLabelTitleTypeface = Typeface.create(itemPreviewLabelFontFamily, itemPreviewLabelFontSize);
        }
        styleBuilder.previewLabelTypeface(itemPreviewLabelTitleTypeface);
        styleBuilder.previewTitleTextColor(styleable.getColor(7, context.getResources().getColor(R.color.conversation_title_text)));
        int itemPreviewTitleFontSize = styleable.getInt(8, 0);
        styleBuilder.previewTitleTextStyle(itemPreviewTitleFontSize);
        String itemPreviewTitleFontFamily = styleable.getString(9);
        if (itemPreviewTitleFontFamily == null) {
            itemPreviewTitleTypeface = null;
            lastIndex = YYConversationsRecyclerView.sLastIndex + 85;
            YYConversationsRecyclerView.sNextIndex = lastIndex % 128;
        } else {
            itemPreviewTitleTypeface = Typeface.create(itemPreviewTitleFontFamily, itemPreviewTitleFontSize);
        }
        styleBuilder.previewTitleTypeface(itemPreviewTitleTypeface);
        // Background and highlight default to 0, a fully transparent color.
        styleBuilder.backgroundColor(styleable.getColor(3, 0));
        styleBuilder.highlightColor(styleable.getColor(16, 0));
        styleBuilder.accentColor(styleable.getColor(17, context.getResources().getColor(R.color.conversation_accent)));
        // Cell text, background and border colors go into a separate FontStyle that is then nested
        // inside the theme.
        FontStyle.Builder fontStyleBuilder = new FontStyle.Builder();
        fontStyleBuilder.setColor(styleable.getColor(2, context.getResources().getColor(R.color.conversation_cell_text)));
        fontStyleBuilder.backgroundColor(styleable.getColor(0, context.getResources().getColor(R.color.conversation_cell_background)));
        fontStyleBuilder.borderColor(styleable.getColor(1, context.getResources().getColor(R.color.conversation_cell_border)));
        styleBuilder.fontStyle(fontStyleBuilder.build());
        // Recycle only after the last read; reading a TypedArray after recycle is not allowed.
        styleable.recycle();
        this.itemStyle = styleBuilder.build();
    }

    // Decodes a string from the bytes in encodedData.
    private static String decodeString(short indexSeed, byte lengthSeed, int valueSeed) {
        // Rebuilds text one byte at a time. length is 3·lengthSeed + 51. The first byte is 65 −
        // 2·valueSeed. Each later byte is the previous value minus a table byte minus 2.
        int position = 0;
        int value = 65 - valueSeed * 2;
        int index = 3 - indexSeed * 2;
        int length = lengthSeed * 3 + 51;
        byte[] decoded = new byte[length];
        while (true) {
            // Index is advanced before use, so the first table byte read is at 4 − 2·indexSeed.
            // Reads run through length − 1 consecutive entries, and a seed that pushes past the
            // table throws ArrayIndexOutOfBoundsException.
            index++;
            decoded[position] = (byte) value;
            if (++position == length) {
                // The hibyte constructor maps each byte to a char with a zero high byte.
                return new String(decoded, 0);
            }
            value = value - encodedData[index] - 2;
            int lastIndex = YYConversationsRecyclerView.sLastIndex + 115;
            YYConversationsRecyclerView.sNextIndex = lastIndex % 128;
        }
    }

    /**
     * Consecutive entries are differences between output characters, so changing any entry shifts
     * every later character of a string that reads it.
     */
    private static final byte[] encodedData = {(byte) 100, (byte) 63, (byte) -13, (byte) -34, (byte) -53, (byte) 6, (byte) 9, (byte) -20, (byte) 46, (byte) -46, (byte) -1, (byte) -10, (byte) 15, (byte) -15, (byte) -3, (byte) 16, (byte) -21, (byte) 9, (byte) -8, (byte) -1, (byte) -7, (byte) 31, (byte) -21, (byte) 0, (byte) -24, (byte) 20, (byte) -11, (byte) 5, (byte) -15, (byte) 26, (byte) -21, (byte) 2, (byte) -20, (byte) 85, (byte) -85, (byte) 12, (byte) -17, (byte) -1, (byte) 81, (byte) -75, (byte) -13, (byte) -1, (byte) 81, (byte) -81, (byte) -10, (byte) 7, (byte) 76, (byte) -35, (byte) -37, (byte) 1, (byte) -17, (byte) -6, (byte) 13, (byte) -15};
}
