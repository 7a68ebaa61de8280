/*
 * Feeds a list of herd groups. generateDataset flattens an ordered map of groups into one list,
 * with an optional peep-disco item at index 0 and then each group's header entry followed by its
 * herds. getItemViewType maps each item to a view type, and getLayoutId and buildViewHolder turn
 * that type into a layout and a holder. The peep-disco card's scroll offset is kept across
 * recycling in shared state: onViewRecycled writes it, onBindViewHolder reads it and
 * resetPeepDiscoScrollPosition clears it. setPeepDiscoFeedItem inserts, replaces or removes the
 * item at index 0, then refreshes the whole list.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.adapter.viewholder.customherditems.HerdHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.customherditems.HerdViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.customherditems.MyHerdsViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.DelayedScrollTask;
import unnamed.EndpointConfig2;
import unnamed.PeekGroup;
import unnamed.PeepDiscoAdapterData;
import unnamed.Positioned;

public class HerdAdapter extends Adapter<Positioned> {

  //region Fields

  public static final int POSITION_PEEP_DISCO = 0;

  /**
   * Header and herd types sit at the bottom of the int range, so they cannot collide with the
   * small positive types that peep-disco items report, such as 12 and 13.
   */
  private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
  private static final int VIEW_TYPE_HERD = Integer.MIN_VALUE + 1;
  private static final int VIEW_TYPE_MY_HERDS = Integer.MIN_VALUE + 2;

  // encoded source for the strings produced by decodeString
  private static final byte[] STRING_DATA = new byte[]{68, -62, 42, -1, -20, -8, -15, 1, -22, -20, -8, -15,
      1, -22, 49, -44, -49, -2, -12, -25, -12, 0, -27};

  private int mPosition;
  /**
   * Null marks a pending reset: the next recycle stores 0, and binding skips the scroll until
   * then.
   */
  private Integer mPeepDiscoScrollPosition = 0;
  private PeepDiscoAdapterData mPeepDiscoFeedItem;

  //endregion

  //region Lifecycle
  public HerdAdapter(Context context, ArrayList<Positioned> dataset) {
    super(context, dataset);
    // Only index 0 is checked, because that is where generateDataset and setPeepDiscoFeedItem
    // place the peep-disco item.
    if (dataset != null && dataset.size() > 0) {
      Positioned item = getItem(POSITION_PEEP_DISCO);
      if (item instanceof PeepDiscoAdapterData) {
        mPeepDiscoFeedItem = (PeepDiscoAdapterData) item;
      }
    }
  }
  //endregion

  //region Base

  @Override
  public void onViewRecycled(BaseViewHolder<Positioned> holder) {
    if (holder instanceof PeepDiscoFeedItemViewHolder) {
      // After a reset the saved offset becomes 0 rather than the card's current one, so the next
      // bind scrolls back to the start.
      if (mPeepDiscoScrollPosition == null) {
        mPeepDiscoScrollPosition = 0;
      } else {
        mPeepDiscoScrollPosition = ((PeepDiscoFeedItemViewHolder) holder).getCardView()
            .getFirstVisiblePosition();
      }
    }

    super.onViewRecycled(holder);
  }

  @Override
  protected BaseViewHolder<Positioned> buildViewHolder(int viewType, View itemView) {
    BaseViewHolder<Positioned> holder;

    // Unknown types fall through to the header holder, just as getLayoutId falls back to the
    // header layout, so holder and layout stay paired.
    switch (viewType) {
      case 12:
        holder = new PeepDiscoFeedItemViewHolder(this, itemView);
        break;
      case 13:
        holder = new PeepDiscoFeedItemDisabledViewHolder(this, itemView);
        break;
      case VIEW_TYPE_HERD:
        holder = new HerdViewHolder(this, itemView);
        break;
      case VIEW_TYPE_MY_HERDS:
        holder = new MyHerdsViewHolder(this, itemView);
        break;
      case VIEW_TYPE_HEADER:
      default: {
        holder = new HerdHeaderViewHolder(this, itemView);
      }
    }

    return holder;
  }

  @Override
  protected int getLayoutId(int itemType) {
    int layoutId;

    switch (itemType) {
      case VIEW_TYPE_HEADER:
        layoutId = R.layout.item_herd_header;
        break;
      case VIEW_TYPE_HERD:
        layoutId = R.layout.item_herd;
        break;
      case VIEW_TYPE_MY_HERDS:
        layoutId = R.layout.item_my_herds;
        break;
      case 12:
        layoutId = R.layout.item_peep_disco_feed;
        break;
      case 13:
        layoutId = R.layout.item_peep_disco_feed_disabled;
        break;
      default:
        layoutId = R.layout.item_herd_header;
        break;
    }

    return layoutId;
  }

  @Override
  public int getItemViewType(int position) {
    Positioned item = getItem(position);

    // A peep-disco item's own position value doubles as its view type, so it must be 12 or 13 to
    // get a matching holder; any other value ends up with the header holder and layout.
    if (item instanceof PeepDiscoAdapterData) {
      return item.getPosition();
    }

    // Every item that is not a peep-disco item is expected to be a Herd; anything else throws
    // ClassCastException here.
    Herd herd = (Herd) item;
    if (herd.isHeader()) {
      return Integer.MIN_VALUE;
    }

    byte seed = STRING_DATA[21];
    // A herd whose id equals the decoded string gets VIEW_TYPE_HERD, and every other non-header
    // herd gets VIEW_TYPE_MY_HERDS.
    return herd.getId().equals(decodeString(seed, (byte) (seed + 3), STRING_DATA[7]).intern())
        ? Integer.MIN_VALUE + 1
        : Integer.MIN_VALUE + 2;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    if (holder instanceof HerdHeaderViewHolder) {
      Herd feedItem = (Herd) getItem(position);
      EndpointConfig2 mendel = getMendel();
      boolean isHostFragmentVisible = isHostFragmentVisibile();
      // The delayed scroll is scheduled only for the header whose id matches the decoded string,
      // and only while the host is visible and the config is remote. It runs 200 ms later on the
      // handler's thread.
      if (feedItem.getId().equals(decodeString(16, (short) 4, STRING_DATA[21]).intern())
          && isHostFragmentVisible && mendel != null && mendel.isRemote()) {
        final View menuItemView = getView(1);
        final Handler handler = new Handler();
        handler.postDelayed(
            new DelayedScrollTask(this, menuItemView, isHostFragmentVisible), 200L);
      }
    }

    if(holder instanceof PeepDiscoFeedItemViewHolder){

      // While a reset is pending there is no offset to restore.
      if(mPeepDiscoScrollPosition == null) return;
      ((PeepDiscoFeedItemViewHolder) holder).scrollToPosition(mPeepDiscoScrollPosition);
    }
  }
  //endregion

  //region Public

  public void resetPeepDiscoScrollPosition() {
    mPeepDiscoScrollPosition = null;
  }

  public void setPeepDiscoFeedItem(PeepDiscoAdapterData peepDiscoFeedItem) {
    mPeepDiscoFeedItem = peepDiscoFeedItem;

    List<Positioned> data = getData();
    if (data == null) {
      return;
    }

    // There are three cases. An existing item at index 0 is replaced, or removed when the new item
    // is null. Otherwise a non-null item is inserted at index 0, and null changes nothing. The
    // full refresh follows in every case.
    if (data.size() > 0 && data.get(POSITION_PEEP_DISCO) instanceof PeepDiscoAdapterData) {
      if (mPeepDiscoFeedItem != null) {
        setDataAt(POSITION_PEEP_DISCO, mPeepDiscoFeedItem);
      } else {
        removeDataAt(POSITION_PEEP_DISCO);
      }
    } else {
      if (mPeepDiscoFeedItem != null) {
        addData(POSITION_PEEP_DISCO, mPeepDiscoFeedItem);
      }
    }

    notifyDataSetChanged();
  }

  public int getPosition() {
    return mPosition;
  }

  public void setPosition(int position) {
    mPosition = position;
  }

  public static ArrayList<Positioned> generateDataset(LinkedHashMap<String, PeekGroup> groups,
      PeepDiscoAdapterData peepDiscoFeedItem, boolean excludeGroup) {

    ArrayList<Positioned> list = new ArrayList<>();

    if (peepDiscoFeedItem != null) {
      list.add(peepDiscoFeedItem);
    }

    if (groups != null) {
      // The clone is a separate map, so removing the excluded key leaves the caller's map
      // untouched.
      LinkedHashMap<String, PeekGroup> filteredGroups = (LinkedHashMap<String, PeekGroup>)groups.clone();
      if (excludeGroup){
        filteredGroups.remove(decodeString(5, STRING_DATA[21], STRING_DATA[7]).intern());
      }

      // Iteration follows the map's insertion order, so each header is immediately followed by its
      // own herds.
      for (PeekGroup group : filteredGroups.values()) {
        Herd herd = Herd.create(group.getTitle());
        herd.setKey(group.buildKey());
        herd.setName(group.getName());
        list.add(herd);

        for (Herd item : group.getHerds().values()) {
          // flag the group header when it holds an active herd but is not active itself
          if (item.isActive() && !herd.isActive()) {
            herd.setHasActiveChild(true);
          }

          list.add(item);
        }

        // an empty group of this kind still gets a placeholder entry
        if (group.getName().equals(decodeString(16, (short) 4, STRING_DATA[21]).intern())
            && group.getHerds().size() == 0) {
          Herd placeHolder = Herd.createPlaceholder();
          placeHolder.setPlaceholder(true);
          list.add(placeHolder);
        }
      }
    }

    return list;
  }

  //endregion

  //region Private

  private static String decodeString(int index, short lengthSeed, byte valueSeed) {
    // Builds the string byte by byte. The first byte is 117 - 2*valueSeed. Each next byte is the
    // previous one minus STRING_DATA[offset] minus 14, reading from index+4 onward. The length is
    // 12 - 2*lengthSeed, so a lengthSeed of 4 gives 4 bytes, and lengthSeed must stay below 6 for
    // the array to hold at least one byte. Values wrap to 8 bits when stored.
    int offset = index + 4;
    byte[] source = STRING_DATA;
    int value = 117 - valueSeed * 2;
    int length = 12 - lengthSeed * 2;
    byte[] result = new byte[length];
    int last = length - 1;
    int count = -1;

    if (source == null) {
      value = value - last - 14;
      offset++;
    }

    while (true) {
      count++;
      result[count] = (byte) value;
      if (count == last) {
        // With a high byte of 0, this String constructor turns each byte into the char with the
        // same low 8 bits.
        return new String(result, 0);
      }
      value = value - source[offset] - 14;
      offset++;
    }
  }

  //endregion
}
