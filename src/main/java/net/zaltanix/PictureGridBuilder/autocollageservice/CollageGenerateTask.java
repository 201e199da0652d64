/*
 * Runs one complete collage pass for AutoCollageGeneratorService off the main thread. onPreExecute
 * loads the screen size. doInBackground gathers photo paths, passes them to FaceScanner.scanImages
 * and renders three collages from the resulting groups. onPostExecute posts a notification for the
 * first saved file and stops the service. Which photos are gathered depends on the last
 * notification time kept by SharedPrefsHelper.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.os.AsyncTask;

import com.km.fotogrids.layout.LayoutLoader;

import net.zaltanix.PictureGridBuilder.autocollageservice.notification.CollageNotificationTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zaltanix.PictureGridBuilder.R;

class CollageGenerateTask extends AsyncTask<String, String, String> {
    final AutoCollageGeneratorService service;

    CollageGenerateTask(AutoCollageGeneratorService service) {
        super();
        this.service = service;
    }

    /**
     * When isOlderThanSixDays holds for the last notification time, up to six newest images per
     * camera album are used; otherwise only today's camera images are used. More than three paths
     * are needed to go on.
     */
    protected String generateCollages(String... agrs) {

        // clear all previously saved thumbnails
        service.clearThumbnails();

        // get the list of paths of images which will be used for generating collages
        service.collageBuilder = new LayoutLoader();
        service.generatedPaths = new ArrayList();
        List selectedBucketPaths = null;

        if (SharedPrefsHelper.isOlderThanSixDays(SharedPrefsHelper.getLastNotificationTime(service
                .getApplicationContext()))) {
            selectedBucketPaths = service.loadBucketPaths();
        } else {
            selectedBucketPaths = service.loadRecentPaths();
        }

        if (selectedBucketPaths != null && selectedBucketPaths.size() > 3) {

            service.imageSorter = new FaceScanner(service.getApplicationContext());
            ArrayList allBuckets = service.imageSorter.scanImages(selectedBucketPaths);

            // limitToFive gives null for fewer than three groups, so only three to five groups get
            // past the check below.
            List filteredBuckets = service.limitToFive(allBuckets);

            if (filteredBuckets != null && filteredBuckets.size() >= 3) {

                // The loop runs exactly once. Start is 0 and size equals the list size, so
                // nextSegment becomes the whole list, since three to five never exceeds five.
                // Start then becomes that size, and the next check would need twice the size. With
                // four groups, this gives one subList of four.
                int numCollages = filteredBuckets.size();
                int start = 0;
                int nextSegment = 0;
                int size = numCollages;
                while(filteredBuckets.size() >= (start + size)) {
                    nextSegment = filteredBuckets.size() - start;
                    if (nextSegment > 5) {
                        nextSegment = 5;
                    }
                    service.selectedBuckets = filteredBuckets.subList(start, start + nextSegment);
                    start += nextSegment;
                    if(service.selectedBuckets != null) {
                        // Each group yields three collages, each on a fresh generator. Shuffling
                        // between them changes which path lands in which layout block, and because
                        // selectedBuckets is a subList, the backing list is reordered too.
                        for (int i = 0; i < 3; i++) {
                            // initialize generator engine
                            service.initGenerator();
                            if (service.selectedBuckets != null) {
                                service.collageSize = service.selectedBuckets.size();
                                service.generateCollage(service.screenWidth,service.screenHeight);
                                service.buildCollage();
                                service.releaseGenerator();
                                Collections.shuffle(service.selectedBuckets);
                            }
                        }
                    }
                }
            }


        }

        return null;
    }

    protected void notifyFinished(String result) {
        // The notification is posted and the stored time updated only when at least one file was
        // saved. A run that saves nothing keeps the old time, so the next run makes the same
        // choice of photos.
        if (service.generatedPaths != null && service.generatedPaths.size() > 0) {
            CollageNotificationTask task = new CollageNotificationTask(service.getApplicationContext(),
                    service.getApplicationContext().getString(R.string.app_name), service.getString(R.string.msg_notif),
                    null);
            task.execute(new String[] { (String) service.generatedPaths.get(0) });
            SharedPrefsHelper.setLastNotificationTime(service.getApplicationContext(),System.currentTimeMillis());
        }
        // The service is stopped whatever the outcome.
        service.stopSelf();

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... arg0) {

        return generateCollages(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        notifyFinished(result);
    }

    @Override
    protected void onPreExecute() {
        // Load screen configurations at start
        service.loadScreenSize();
        super.onPreExecute();
    }
}
