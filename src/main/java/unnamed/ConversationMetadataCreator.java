/*
 * Parcelable creator that rebuilds ConversationMetadata objects from a Parcel and allocates typed
 * arrays; the Object-typed interface methods forward to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.layer.ConversationMetadata;

public final class ConversationMetadataCreator implements Parcelable.Creator
{

    public ConversationMetadataCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return createMetadata(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public ConversationMetadata createMetadata(Parcel source)
    {
        return new ConversationMetadata(source);
    }

    /**
     * Every element starts as null.
     */
    public ConversationMetadata[] createArray(int size)
    {
        return new ConversationMetadata[size];
    }
}
