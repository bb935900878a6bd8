/*
 * Robolectric tests for three pieces: a set of unknown protobuf fields, a field-framed parcel, and
 * a notification builder with a style. The field-set tests write known tags and values and check
 * the exact wire bytes, the computed and cached sizes, equality, invalid tags, the immutable EMPTY
 * set and how capacity grows. The parcel tests write fields with size-and-id headers and then
 * check that skipToField moves only forward, and where copies start and end. The notification
 * tests check how a style is bound, applied and recorded in extras, and how long text is cut.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Notification;
import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UnknownFieldSet, VersionedParcelImpl, NotificationBuilder and NotificationHelper. */
@RunWith(RobolectricTestRunner.class)
public class FieldsAndParcelTest {
    private static UnknownFieldSet set(Object... tagsAndValues) {
        // Starts with no room and adds each tag/value pair in order; tags are full wire tags, that
        // is the field number shifted left 3 plus the wire type.
        UnknownFieldSet set = new UnknownFieldSet(0, new int[0], new Object[0], true);
        for (int i = 0; i < tagsAndValues.length; i += 2) set.addField((Integer) tagsAndValues[i], tagsAndValues[i + 1]);
        return set;
    }

    private static byte[] write(UnknownFieldSet set) throws Exception {
        ProtoOutput out = new ProtoOutput();
        // writeTo emits each field through the FieldWriter as its tag followed by its value.
        set.writeTo(new FieldWriter(out));
        return out.toByteArray();
    }

    private static ByteChunk chunk(String s) {
        return new ByteChunk(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void unknownFieldSetAddSizeWriteEquality() throws Exception {
        UnknownFieldSet set = set(8, 150L, 26, chunk("hi"));
        // Tag 8 is field 1 as a varint, and 150 encodes as 0x96 0x01; tag 26 is field 3 as
        // length-delimited, so a length of 2 comes before "hi", 7 bytes in all.
        assertArrayEquals(new byte[] {0x08, (byte) 0x96, 0x01, 0x1a, 0x02, 'h', 'i'}, write(set));
        assertEquals(7, set.getSerializedSize());
        // Same fields in a set with more room compare and hash alike; order and values count.
        UnknownFieldSet same = set(8, 150L, 26, chunk("hi"));
        // Extra capacity must not change equals or hashCode, which look only at the stored fields.
        same.ensureCapacity(20);
        assertEquals(set, same);
        assertEquals(set.hashCode(), same.hashCode());
        // Field order and field count both matter to equality.
        assertNotEquals(set, set(26, chunk("hi"), 8, 150L));
        assertNotEquals(set, set(8, 150L));
    }

    @Test
    public void unknownFieldSetWireTypesMemoizedSizeAndGrowth() throws Exception {
        UnknownFieldSet group = set(8, 1L);
        // field 2 fixed64, field 3 group, field 4 fixed32, field 5 varint of a negative value
        UnknownFieldSet set = set(17, 0x0102030405060708L, 27, group, 37, 0x01020304, 40, -1L);
        byte[] bytes = write(set);
        // The fixed64 value follows tag 0x11 in little-endian order; the group's one field, 0x08
        // 0x01, sits between start tag 0x1b and end tag 0x1c; the fixed32 follows 0x25 in
        // little-endian order; varint tag 0x28 comes last.
        byte[] head = {0x11, 8, 7, 6, 5, 4, 3, 2, 1, 0x1b, 0x08, 0x01, 0x1c, 0x25, 4, 3, 2, 1, 0x28};
        assertArrayEquals(head, java.util.Arrays.copyOf(bytes, head.length));
        // -1 written as a varint takes 10 bytes, so 19 + 10 = 29 bytes in all.
        assertEquals(head.length + 10, bytes.length);
        // Writing did not fill the cache; getSerializedSize fills it, and also fills the nested
        // group's cache with its 2 bytes.
        assertEquals(-1, set.memoizedSize);
        assertEquals(bytes.length, set.getSerializedSize());
        assertEquals(bytes.length, set.memoizedSize);
        assertEquals(2, group.memoizedSize);

        // Tag 12 is field 1 with wire type 4, an end-group tag on its own, so both sizing and
        // writing throw.
        UnknownFieldSet endGroup = set(12, 1L);
        assertThrows(IllegalStateException.class, endGroup::getSerializedSize);
        assertThrows(IllegalStateException.class, () -> write(endGroup));
        // EMPTY cannot be added to and writes zero bytes.
        assertThrows(UnsupportedOperationException.class, () -> UnknownFieldSet.EMPTY.addField(8, 1L));
        assertEquals(0, write(UnknownFieldSet.EMPTY).length);

        // Capacity starts at 8, then grows by half of count.
        UnknownFieldSet grown = set();
        for (int i = 1; i <= 9; i++) {
            grown.addField(i << 3, (long) i);
            // Fields 1 to 8 fit the starting capacity of 8; the ninth grows it to 8 + 8/2 = 12.
            assertEquals(i <= 8 ? 8 : 12, grown.tags.length);
        }
        // Nine one-byte tags, each with a one-byte varint: 9 × 2 = 18 bytes.
        assertEquals(18, grown.getSerializedSize());
    }

    /** Fields 1 (int 42), 2 (string), 5 (long 7); field 9 only closes field 5. */
    private static Parcel written() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelImpl out = new VersionedParcelImpl(parcel);
        // Each payload goes straight into the parcel between writeField calls.
        out.writeField(1);
        parcel.writeInt(42);
        out.writeField(2);
        parcel.writeString("two");
        out.writeField(5);
        parcel.writeLong(7L);
        out.writeField(9);
        // Rewinds so that readers start at the first header.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelWritesSkipsAndCopies() {
        Parcel parcel = written();
        VersionedParcelImpl in = new VersionedParcelImpl(parcel);
        // skipToField leaves the parcel at the start of field 2's payload.
        assertTrue(in.skipToField(2));
        assertEquals("two", parcel.readString());
        assertTrue(in.skipToField(5));
        // The copy spans the current field's payload.
        VersionedParcelImpl copy = in.copy();
        // The copy starts at field 5's payload and ends 8 bytes later, the size of the long.
        assertEquals(parcel.dataPosition(), copy.mPos);
        assertEquals(copy.mPos + 8, copy.mEnd);
        assertEquals(7L, parcel.readLong());
        assertEquals("  ", copy.mPrefix);
        // The copy shares its parent's read cache instead of getting a new one.
        assertSame(in.mReadAdapter, copy.mReadAdapter);
        parcel.recycle();
    }

    @Test
    public void parcelFieldSizesAndSkipping() {
        Parcel parcel = written();
        // Each size counts the 8-byte header and the payload up to the next field.
        assertEquals(12, parcel.readInt());
        assertEquals(1, parcel.readInt());
        parcel.setDataPosition(0);
        VersionedParcelImpl in = new VersionedParcelImpl(parcel);
        // Field 3 is missing: reading stops at field 5, which is then found without a re-read.
        assertFalse(in.skipToField(3));
        assertEquals(5, in.mReadField);
        assertEquals(parcel.dataPosition() + 8, in.mNextRead);
        assertTrue(in.skipToField(5));
        assertEquals(7L, parcel.readLong());
        // An earlier field is not found once passed.
        assertFalse(in.skipToField(2));

        // A copy taken before any read ends where the parcel ends.
        parcel.setDataPosition(0);
        // With no header read yet, the copy's end is the parcel's data size.
        assertEquals(parcel.dataSize(), new VersionedParcelImpl(parcel).copy().mEnd);
        parcel.recycle();
    }

    /**
     * Style that records the StyleBuilder it is applied with and sets sub text through it.
     */
    static final class Recording extends NotificationStyle {
        StyleBuilder applied;

        @Override
        public void apply(StyleBuilder styleBuilder) {
            applied = styleBuilder;
            styleBuilder.mBuilder.setSubText("sub");
            NotificationHelper.clearShortCriticalText(styleBuilder.mBuilder);
        }
    }

    @Test
    public void notificationBuildsWithItsStyle() {
        NotificationBuilder builder = new NotificationBuilder(RuntimeEnvironment.getApplication(), "transfers");
        builder.mContentTitle = "Receiving";
        Recording style = new Recording();
        // A style already bound to another builder is rebound to this one by setStyle.
        style.builder = new NotificationBuilder(RuntimeEnvironment.getApplication(), "other");
        builder.setStyle(style);
        assertSame(builder, style.builder);

        Notification n = builder.build();
        // build applies the style through a StyleBuilder whose builder is this one.
        assertSame(builder, style.applied.builder);
        assertEquals("transfers", n.getChannelId());
        assertEquals("Receiving", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("sub", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The style's class name is stored under the compat template extra; with no style, the key
        // is absent.
        assertEquals(Recording.class.getName(), n.extras.getString("androidx.core.app.extra.COMPAT_TEMPLATE"));
        builder.setStyle(null);
        assertFalse(builder.build().extras.containsKey("androidx.core.app.extra.COMPAT_TEMPLATE"));

        NotificationBuilder plain = new NotificationBuilder(RuntimeEnvironment.getApplication(), "transfers");
        assertFalse(plain.build().extras.containsKey("androidx.core.app.extra.COMPAT_TEMPLATE"));
    }

    @Test
    public void textIsLimitedTo5120Characters() {
        String longText = "x".repeat(6000);
        // Text over 5120 characters is cut to its first 5120, text at the limit comes back as the
        // same object, and null stays null.
        assertEquals(longText.substring(0, 5120), NotificationBuilder.limitCharSequence(longText).toString());
        StringBuilder atLimit = new StringBuilder("y".repeat(5120));
        assertSame(atLimit, NotificationBuilder.limitCharSequence(atLimit));
        assertNull(NotificationBuilder.limitCharSequence(null));
    }
}
