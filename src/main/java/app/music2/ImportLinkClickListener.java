/*
 * Handles the confirm button of an import dialog: it reads an ID or link from the dialog's text
 * field and opens PlayListActivity for it. contentType 0 treats the input as a playlist, and any
 * other value treats it as an album. The input is used as it is when it is all digits. Otherwise
 * the digits are taken from a link on the host named in the patterns, first from the "?id=" form
 * and then from the "/" path form. Input that yields no ID shows an error message, and an empty
 * field does nothing.
 */
package app.music2;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.util.ViewUtils;

import com.zendador.cloudx.R;
import com.zendador.cloudx.ui.home.MainActivity;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImportLinkClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the playlist branch; every other value falls to the album branch.
     */
    public final int contentType;
    /**
     * Inflated dialog layout; both branches read the same text field id from it.
     */
    public final View dialogView;
    public final MainActivity activity;

    public ImportLinkClickListener(View view, MainActivity mainActivity, int type) {
        this.contentType = type;
        this.dialogView = view;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = contentType;
        MainActivity mainActivity = activity;
        View view = dialogView;
        switch (type) {
            case 0: {
                EditText input = view.findViewById(R.id.edittext_import_playlist);
                // Empty input is ignored silently, with no message shown.
                if (input.getText().length() != 0) {
                    String id = input.getText().toString();
                    // matches() needs the whole string to be digits, so "123abc" falls through to
                    // the link patterns.
                    if (!Pattern.compile("[0-9]+").matcher(id).matches()) {
                        // Query form first, e.g. ".../playlist?id=123&x=1" yields "123"; find()
                        // allows text before the host and the lazy .*? allows any path before
                        // "playlist".
                        Matcher queryMatch = Pattern.compile("music\\.163\\.com.*?playlist\\?id=(\\d+)").matcher(id);
                        String group;
                        if (queryMatch.find() && (group = queryMatch.group(1)) != null) {
                            id = group;
                        } else {
                            // Path form fallback, e.g. ".../playlist/456" yields "456"; no match
                            // leaves id null.
                            Matcher pathMatch = Pattern.compile("music\\.163\\.com.*?playlist/(\\d+)").matcher(id);
                            id = pathMatch.find() ? pathMatch.group(1) : null;
                        }
                    }
                    // A null id means the input was neither a bare number nor a recognised link.
                    if (id != null) {
                        Intent intent = new Intent(mainActivity, PlayListActivity.class);
                        // PlayListActivity receives the kind as "type" and the digit string as
                        // "id".
                        intent.putExtra("type", "playlist");
                        intent.putExtra("id", id);
                        mainActivity.startActivity(intent);
                    } else {
                        ViewUtils.showMessage(mainActivity.getNavigationView(), "请输入正确的歌单ID或链接");
                    }
                }
                break;
            }
            // Mirrors the playlist branch, with "album" in both patterns and as the type extra.
            default: {
                EditText albumInput = view.findViewById(R.id.edittext_import_playlist);
                if (albumInput.getText().length() != 0) {
                    String albumId = albumInput.getText().toString();
                    if (!Pattern.compile("[0-9]+").matcher(albumId).matches()) {
                        // E.g. ".../album?id=789" yields "789", and ".../album/789" is caught by
                        // the fallback below.
                        Matcher queryMatch = Pattern.compile("music\\.163\\.com.*?album\\?id=(\\d+)").matcher(albumId);
                        String group;
                        if (queryMatch.find() && (group = queryMatch.group(1)) != null) {
                            albumId = group;
                        } else {
                            Matcher pathMatch = Pattern.compile("music\\.163\\.com.*?album/(\\d+)").matcher(albumId);
                            albumId = pathMatch.find() ? pathMatch.group(1) : null;
                        }
                    }
                    if (albumId != null) {
                        Intent albumIntent = new Intent(mainActivity, PlayListActivity.class);
                        albumIntent.putExtra("type", "album");
                        albumIntent.putExtra("id", albumId);
                        mainActivity.startActivity(albumIntent);
                    } else {
                        ViewUtils.showMessage(mainActivity.getNavigationView(), "请输入正确的专辑ID或链接");
                    }
                }
                break;
            }
        }
    }
}
