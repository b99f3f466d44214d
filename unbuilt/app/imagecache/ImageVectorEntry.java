/*
 * Value pair of a vector image and an int of configuration flags. Equality compares both fields,
 * and the hash combines them, so equal pairs match as map keys.
 */
package app.imagecache;

import checks.Checks;

import strings.Builders;

import vector.VectorImage;

/**
 * 矢量图标及其配置标志的不可变数据类
 */
public final class ImageVectorEntry {
    public final VectorImage imageVector;
    public final int configFlags;
    
    public ImageVectorEntry(VectorImage imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry imageVectorEntry = (ImageVectorEntry) obj;
        if (!Checks.areEqual(this.imageVector, imageVectorEntry.imageVector)) {
            return false;
        }
        if (this.configFlags != imageVectorEntry.configFlags) {
            return false;
        }
        return true;
    }
    
    public int hashCode() {
        // The hash is the image hash times 31 plus the flags, since Integer.hashCode returns the
        // int itself; for example, image hash 2 and flags 5 give 67. imageVector must be non-null
        // here.
        return Integer.hashCode(this.configFlags) + (this.imageVector.hashCode() * 31);
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageVectorEntry(imageVector=");
        sb.append(this.imageVector);
        sb.append(", configFlags=");
        return Builders.end(sb, this.configFlags, ')');
    }
}
