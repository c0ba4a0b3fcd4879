/*
 * Runs the image upload service from the service registry against the test server. The listen
 * helper records the outcome of an upload in one holder. The tests then wait until the holder is
 * filled and check the result: a list of URLs on success, or a message on failure. The tests cover
 * a single good image, a batch in which one path is missing, and a batch that contains only a
 * missing path.
 */
package com.evterio.maanshan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evterio.base.service.IService;
import com.evterio.base.service.upload.IUpload;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UploadImplTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * The list callback stores the URL list and the failure callback stores the message, so tests
     * tell the two outcomes apart by type. The single-URL callback stores nothing, so an upload
     * that reports only through it would leave the wait to time out.
     */
    private static AtomicReference<Object> listen(IUpload upload) {
        // An AtomicReference makes the value that the callback sets visible to the test thread
        // that polls it.
        final AtomicReference<Object> answer = new AtomicReference<>();
        upload.setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccess(IUpload.SrcType srcType, String imageUrl) {
            }

            @Override
            public void onSuccessList(IUpload.SrcType srcType, List<String> imageUrls) {
                answer.set(imageUrls);
            }

            @Override
            public void onFailure(IUpload.SrcType srcType, String message) {
                answer.set(message);
            }
        });
        return answer;
    }

    @Test
    public void uploadedImageComesBackAsItsUrl() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // The bytes do not matter; the file only needs to exist with some content to be uploaded.
        out.write(new byte[]{1, 2, 3});
        out.close();
        IUpload upload = IService.getService(IUpload.class);
        AtomicReference<Object> answer = listen(upload);
        upload.upload(IUpload.SrcType.IMAGE, new java.util.ArrayList<>(Collections.singletonList(image.getPath())));
        // Polls until one of the callbacks has stored an outcome.
        TestServer.await(() -> answer.get() != null);
        List<?> urls = (List<?>) answer.get();
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).toString().startsWith("http"));
    }

    @Test
    public void aFailedImageOfABatchLetsTheOthersUpload() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo2.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{4, 5, 6});
        out.close();
        IUpload upload = IService.getService(IUpload.class);
        AtomicReference<Object> answer = listen(upload);
        // The first path does not exist and the second does. Getting one URL back shows that the
        // missing file is skipped and the batch is still reported as a success.
        upload.upload(IUpload.SrcType.IMAGE, new java.util.ArrayList<>(java.util.Arrays.asList("/no/such/file.jpg", image.getPath())));
        TestServer.await(() -> answer.get() != null);
        List<?> urls = (List<?>) answer.get();
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).toString().startsWith("http"));
    }

    @Test
    public void failedUploadReportsTheFailure() throws Exception {
        IUpload upload = IService.getService(IUpload.class);
        AtomicReference<Object> answer = listen(upload);
        // With only a missing path there is nothing to upload, so the service must report failure
        // with this exact message.
        upload.upload(IUpload.SrcType.IMAGE, new java.util.ArrayList<>(Collections.singletonList("/no/such/file.jpg")));
        TestServer.await(() -> answer.get() != null);
        assertEquals("上传失败", answer.get());
    }
}
