/*
 * Immutable value grouping surface sizes. It holds single analysis, preview and record Size values
 * plus six LinkedHashMaps for the 720p, 1440p, maximum, 4:3 maximum, 16:9 maximum and
 * ultra-maximum groups. equals, hashCode and toString cover all nine fields, so definitions built
 * from equal parts compare and hash alike.
 */
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;

public final class SurfaceSizeDefinition {
    public final Size analysisSize;
    public final LinkedHashMap map720p;
    public final Size previewSize;
    public final LinkedHashMap map1440p;
    public final Size recordSize;
    public final LinkedHashMap maximumSizeMap;
    public final LinkedHashMap maximum4x3SizeMap;
    public final LinkedHashMap maximum16x9SizeMap;
    public final LinkedHashMap ultraMaximumSizeMap;

    /**
     * Only analysisSize is checked; the rest are stored as given. equals and hashCode call methods
     * on every field, so all nine must be non-null for those to work.
     */
    public SurfaceSizeDefinition(Size analysisSize, LinkedHashMap s720pSizeMap,
                                 Size previewSize, LinkedHashMap s1440pSizeMap, Size recordSize,
                                 LinkedHashMap maximumSizeMap,
                                 LinkedHashMap maximum4x3SizeMap,
                                 LinkedHashMap maximum16x9SizeMap,
                                 LinkedHashMap ultraMaximumSizeMap) {
        if (analysisSize == null) {
            Errors.fail(
                    "Null analysisSize");
            // If Errors.fail returns, throwing null raises a NullPointerException, so construction
            // never finishes with a null analysisSize.
            throw null;
        }
        this.analysisSize = analysisSize;
        // The 720p and 1440p map parameters are stored as map720p and map1440p, while toString
        // labels them s720pSizeMap and s1440pSizeMap.
        map720p = s720pSizeMap;
        this.previewSize = previewSize;
        map1440p = s1440pSizeMap;
        this.recordSize = recordSize;
        this.maximumSizeMap = maximumSizeMap;
        this.maximum4x3SizeMap = maximum4x3SizeMap;
        this.maximum16x9SizeMap = maximum16x9SizeMap;
        this.ultraMaximumSizeMap = ultraMaximumSizeMap;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity gives true at once; an object of another type gives false.
        if (o != this) {
            if (o instanceof SurfaceSizeDefinition) {
                SurfaceSizeDefinition surfaceSizeDefinition = (SurfaceSizeDefinition) o;
                if (analysisSize.equals(
                        surfaceSizeDefinition.analysisSize)
                        && map720p.equals(
                        surfaceSizeDefinition.map720p)
                        && previewSize.equals(
                        surfaceSizeDefinition.previewSize)
                        && map1440p.equals(
                        surfaceSizeDefinition.map1440p)
                        && recordSize.equals(
                        surfaceSizeDefinition.recordSize)
                        && maximumSizeMap.equals(
                        surfaceSizeDefinition.maximumSizeMap)
                        && maximum4x3SizeMap.equals(
                        surfaceSizeDefinition.maximum4x3SizeMap)
                        && maximum16x9SizeMap.equals(
                        surfaceSizeDefinition.maximum16x9SizeMap)
                        && ultraMaximumSizeMap.equals(
                        surfaceSizeDefinition.ultraMaximumSizeMap)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starting from analysisSize, each field's hash is xored into the running value, which is
        // then multiplied by 1000003. The last map is xored without a multiply, so the result
        // depends on field order as well as on the values.
        int hash = ((((((((analysisSize.hashCode() ^ 1000003) * 1000003
                ^ map720p.hashCode()) * 1000003
                ^ previewSize.hashCode()) * 1000003
                ^ map1440p.hashCode()) * 1000003
                ^ recordSize.hashCode()) * 1000003
                ^ maximumSizeMap.hashCode()) * 1000003
                ^ maximum4x3SizeMap.hashCode()) * 1000003
                ^ maximum16x9SizeMap.hashCode()) * 1000003;
        return ultraMaximumSizeMap.hashCode() ^ hash;
    }

    @Override
    public final String toString() {
        return "SurfaceSizeDefinition{analysisSize="
                + analysisSize
                + ", s720pSizeMap="
                + map720p
                + ", previewSize="
                + previewSize
                + ", s1440pSizeMap="
                + map1440p
                + ", recordSize="
                + recordSize
                + ", maximumSizeMap="
                + maximumSizeMap
                + ", maximum4x3SizeMap="
                + maximum4x3SizeMap
                + ", maximum16x9SizeMap="
                + maximum16x9SizeMap
                + ", ultraMaximumSizeMap="
                + ultraMaximumSizeMap
                + "}";
    }
}
