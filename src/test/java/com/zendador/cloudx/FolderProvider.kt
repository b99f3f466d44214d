package com.zendador.cloudx

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.nio.file.Files

/** A document tree over a temporary folder, standing in for the folder the user picks. */
class FolderProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.documents"
        val root: File = Files.createTempDirectory("downloads").toFile()
        val treeUri: Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")

        /** While closed, a new file waits for it: a download is held before its file is written. */
        @Volatile
        var gate = CountDownLatch(0)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        // DocumentsContract.createDocument: a new file under the given name.
        gate.await(10, TimeUnit.SECONDS)
        val name = extras!!.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)!!
        File(root, name).createNewFile()
        return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(treeUri, name)) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(root, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
