/*
 * Splits lyric text on line delimiters and collects each piece as a string. When the first
 * delimiter is empty, the delimiter array is wrapped as a list and handed to DelimitedRanges. Its
 * index ranges are walked through SourceIterable, and each is copied out of the input into a list
 * sized up front.
 */
package app.music;

import app.core2.BoolFlow;
import app.core2.IndexedFunction;

import app.util.sequence.SourceIterable;

import errors.UnreachableError;

import android.os.Build;

import collect.ArrayViews;
import collect.CollectionUtils;
import collect.EmptyCollection;
import collect.Sizes;

import com.zendador.cloudx.logic.model.Album;
import com.zendador.cloudx.logic.model.Artist;
import com.zendador.cloudx.logic.model.Music;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import lists.ListFactory;

import numbers.RadixCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import check.Checks;

import ranges.IndexRange;
import ranges.StepRange;

import seq.DelimitedRanges;

import text.Encodings;
import text.LineIterator;
import text.StringChecks;
import text.TextOps;

public final class MusicCodec {
    // Turns JSON lyric lines ({"t":..., "c":[{"tx":...}]}) into "[mm:ss.SSS]text" lines; other lines are kept.
    public static String parseLyrics(String lyricsLrc) {
        List lines;
        String str;
        // Kept as an array because the range sequence receives the list view of it, not the single
        // string.
        String[] delimiters = {"\n"};
        String delimiter = delimiters[0];
        if (delimiter.length() == 0) {
            List delimiterList = ArrayViews.asList(delimiters);
            DelimitedRanges rangeSequence = new DelimitedRanges(lyricsLrc, new BoolFlow(18, delimiterList));
            SourceIterable sourceIterable = new SourceIterable(rangeSequence);
            // The capacity comes from a size hint of the iterable, so the list is allocated once
            // before the ranges are walked.
            ArrayList parts = new ArrayList(Sizes.sizeHint(sourceIterable));
            lines = parts;
            Iterator it = sourceIterable.iterator();
            while (it.hasNext()) {
                StepRange range = (IndexRange) it.next();
                Checks.notNullParam(range, "range");
                // range.last is inclusive, so one is added to get subSequence's exclusive end; a
                // range with first 0 and last 4 copies the first five characters.
                parts.add(lyricsLrc.subSequence(range.first, range.last + 1).toString());
            }
        }
    }
}
