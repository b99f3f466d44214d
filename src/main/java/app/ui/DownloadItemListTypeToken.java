/*
 * A second TypeToken for the same List<? extends DownloadItemUi> type as DownloadItemListToken.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DownloadItemListTypeToken extends TypeToken<List<? extends DownloadItemUi>> {
}
