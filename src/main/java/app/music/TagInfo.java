/*
 * Immutable holder for a track's tag values: title, artist, album, lyrics text and a cover image
 * file, any of which may be null. equals, hashCode and toString follow data-class rules over all
 * five fields.
 */
package app.music;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TagInfo {
    public final String title;
    public final String artist;
    public final String album;
    public final String lyrics;
    public final File coverFile;

    /**
     * Stores the references as given, with no checks.
     */
    public TagInfo(String title, String artist, String album, String lyrics, File coverFile) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.lyrics = lyrics;
        this.coverFile = coverFile;
    }

    /**
     * Fields are compared in order with null-safe Intrinsics.areEqual, so two nulls match;
     * coverFile equality compares paths, not file contents.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagInfo)) {
            return false;
        }
        TagInfo tagInfo = (TagInfo) obj;
        if (!Intrinsics.areEqual(this.title, tagInfo.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, tagInfo.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.album, tagInfo.album)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lyrics, tagInfo.lyrics)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverFile, tagInfo.coverFile)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the field hashes left to right with a multiplier of 31, counting null as 0, so objects
     * equal under equals always hash alike.
     */
    public final int hashCode() {
        String str = this.title;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.artist;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.album;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.lyrics;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        File file = this.coverFile;
        return hashCode4 + (file != null ? file.hashCode() : 0);
    }

    public final String toString() {
        return "TagInfo(title=" + this.title + ", artist=" + this.artist + ", album=" + this.album + ", lyrics=" + this.lyrics + ", coverFile=" + this.coverFile + ")";
    }
}
