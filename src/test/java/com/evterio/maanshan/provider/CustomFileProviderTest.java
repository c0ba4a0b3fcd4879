/*
 * Checks the manifest entries and the file provider together. It first checks that the share
 * handler activity and the provider are declared, under the authority used below. It then writes a
 * file to external storage, turns it into a content URI and queries the provider for the file's
 * name and size.
 */
package com.evterio.maanshan.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.evterio.maanshan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CustomFileProviderTest {
    @Test
    public void theManifestDeclaresTheHandlersAndTheProviderHandsOutAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // getActivityInfo throws NameNotFoundException if the manifest does not declare the
        // activity.
        assertEquals(WXEntryActivity.class.getName(), pm.getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).name);
        String authority = "com.evterio.maanshan.fileprovider";
        // resolveContentProvider returns null when no provider has this authority, so .name would
        // throw.
        assertEquals(CustomFileProvider.class.getName(), pm.resolveContentProvider(authority, 0).name);

        File file = new File(Environment.getExternalStorageDirectory(), "maanshan/share.txt");
        file.getParentFile().mkdirs();
        // The file must exist before the query, because the provider reports the size of the file
        // on disk.
        FileOutputStream out = new FileOutputStream(file);
        out.write("马鞍山".getBytes("UTF-8"));
        out.close();
        Uri uri = FileProvider.getUriForFile(app, authority, file);
        // The "external" path segment comes from the provider's path mapping for the external
        // storage root. Files outside the mapped roots get no URI.
        assertEquals("content://" + authority + "/external/maanshan/share.txt", uri.toString());
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("share.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // 9 bytes: three Chinese characters take three bytes each in UTF-8.
        assertEquals(9, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
    }
}
