/*
 * Finds the most recently added photo on shared storage and returns it as a content Uri built from
 * its MediaStore id.
 */
package com.velberia.core.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GalleryPhotoReader @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * The newest image in the MediaStore, or null when there is none. Blocking: call it off the
     * main thread.
     */
    fun getLatestPhotoUri(): Uri? {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Only the id column is asked for, sorted newest first by date added, so the first row is
        // the answer. A null or empty cursor gives null, and use closes the cursor either way.
        return context.contentResolver.query(
            collection,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) ContentUris.withAppendedId(collection, cursor.getLong(0)) else null
        }
    }
}
