/*
 * Captures List<? extends DownloadItemUi> as a Gson TypeToken for generic deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DownloadItemListToken extends TypeToken<List<? extends DownloadItemUi>> {
}
