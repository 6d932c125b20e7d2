/*
 * Gives a Robolectric-run app the device it would find on a phone. The state is a SQLite media
 * store reached through the "media" authority, a geocoder answer kept in a static field, and media
 * metadata registered per file path. seedMediaStore must run first: it installs the provider and
 * fills it. answer, first and the scan receiver then all query that provider's one table. locate
 * has to run before the geocoder answers anything but an empty list. plainVideo is shared by
 * seeding, video capture and the recorder so that every video gets the same metadata and frames.
 */
package com.dalrerio.oasmart;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a phone holds that the host gives the app: a media store (the platform's MediaStore provider, a SQLite table
 * of the files on external storage) seeded with two pictures, a video and two documents, and a location fix with its
 * geocoded address, a microphone that hears silence, and a recorder that leaves a plain video. Used by AppHost (-Dlocation=LAT,LNG,ADDRESS) and by tests whose jobs read them.
 */
public final class HostDevice {

    /**
     * The media store table has these columns, after an auto-assigned _id, and inserts and updates
     * keep only these keys. A column missing here can be neither stored nor queried.
     */
    private static final String[] COLUMNS = {"_data", "_display_name", "title", "mime_type", "media_type", "_size",
            "date_added", "date_modified", "datetaken", "mini_thumb_magic", "bucket_id", "bucket_display_name", "width",
            "height", "duration", "orientation"};

    /**
     * Written by locate and read by HostGeocoder. Until locate runs, every geocoder lookup gets an
     * empty list.
     */
    private static List<Address> addresses = Collections.emptyList();

    private HostDevice() {
    }

    /** Registers the media store and puts the seeded files on external storage and in it. */
    public static void seedMediaStore(Context context) throws IOException {
        // Content URIs with the "media" authority are served by MediaStoreProvider from here on,
        // so this must happen before any add call below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // the public folders (DCIM, Documents) lie on external storage, as on a phone, so the app's file provider names them
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // The loop makes one solid-colour 640x480 JPEG per colour, so two pictures with names
        // ending 1 and 2, each stored with media type 1 (an image).
        int[] colours = {Color.rgb(0x2e, 0x7d, 0x32), Color.rgb(0x15, 0x65, 0xc0)};
        for (int i = 0; i < colours.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            File picture = new File(camera, "IMG_2026120" + (i + 1) + ".jpg");
            write(picture, bitmap);
            add(context, picture, "image/jpeg", 1, 640, 480, 0);
        }
        File video = new File(camera, "VID_20261203.mp4");
        plainVideo(video, 5000);
        // Media type 3 marks a video. Its 5000 ms duration matches the length plainVideo just
        // registered for the file.
        add(context, video, "video/mp4", 3, 640, 480, 5000);
        // A null bitmap makes write put a short text body in the file. The two documents get media
        // type 0 with no size or duration.
        add(context, write(new File(documents, "课程安排.docx"), null), "application/vnd.openxmlformats-officedocument.wordprocessingml.document", 0, 0, 0, 0);
        add(context, write(new File(documents, "成绩单.pdf"), null), "application/pdf", 0, 0, 0, 0);
        // the phone's media scanner: a picture or video the app asks it to scan joins the store
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Without a data scheme, the filter would not match scan intents that carry a file: URI,
        // so the receiver would never fire.
        scan.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File file = new File(intent.getData().getPath());
                String name = file.getName().toLowerCase(Locale.ROOT);
                boolean video = name.endsWith(".mp4");
                // Missing files and any extension other than .mp4, .jpg, .jpeg or .png are ignored
                // without adding a row.
                if (!file.isFile() || !(video || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) return;
                // A path that already has a row is not added again, so scanning the same file
                // twice leaves one row.
                try (Cursor known = context.getContentResolver().query(Uri.parse("content://media/external/file"),
                        new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, null)) {
                    if (known.moveToFirst()) return;
                }
                // Only a video's duration is read from the file. Width and height are always
                // stored as 640x480, whatever the file holds.
                TXVideoEditConstants.TXVideoInfo movie = video ? TXVideoInfoReader.getInstance().getVideoFileInfo(file.getPath()) : null;
                add(context, file, video ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg", video ? 3 : 1,
                        640, 480, movie != null ? movie.duration : 0);
            }
        }, scan, Context.RECEIVER_EXPORTED);
    }

    /**
     * Creates the parent folders, then writes a JPEG at quality 90. Without a bitmap it writes the
     * UTF-8 text "host file " plus the name, so the document is non-empty and has a real size.
     */
    private static File write(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            else out.write(("host file " + file.getName()).getBytes("UTF-8"));
        }
        return file;
    }

    private static void add(Context context, File file, String mime, int mediaType, int width, int height, long duration) {
        ContentValues values = new ContentValues();
        // Dates come from the file's modification time in seconds. datetaken alone is kept in
        // milliseconds, so it is the seconds value times 1000.
        long seconds = file.lastModified() / 1000;
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        // Only the last extension is stripped, so "a.b.jpg" gets the title "a.b", and a name
        // without a dot keeps its whole name.
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("mime_type", mime);
        values.put("media_type", mediaType);
        values.put("_size", file.length());
        values.put("date_added", seconds);
        values.put("date_modified", seconds);
        values.put("datetaken", seconds * 1000);
        // The bucket is the hash of the parent path, so every file in the same folder shares one
        // bucket_id and bucket_display_name.
        values.put("bucket_id", file.getParent().hashCode());
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("width", width);
        values.put("height", height);
        values.put("duration", duration);
        context.getContentResolver().insert(Uri.parse("content://media/external/file"), values);
    }

    /**
     * What the phone's gallery, file picker and camera apps answer an app that asks them (null for what no app here
     * answers): a pick gets the first picture, video or document of the media store, by the type asked; a picture
     * taken is a plain one written where the app asked (or handed back small); a crop is the picture given, scaled to
     * the size asked, written where the app asked (or handed back); a video taken is a plain video written where the
     * app asked, or else the store's video.
     */
    public static Intent answer(Context context, Intent asked) throws IOException {
        String action = asked.getAction();
        // When there is no MIME type, the data URI's text stands in as the type. A pick aimed at
        // the images collection URI therefore contains "images" and is treated as a picture
        // request.
        String type = asked.getType() != null ? asked.getType() : asked.getData() != null ? asked.getData().toString() : "";
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            boolean video = type.contains("video");
            boolean picture = !video && (type.startsWith("image") || type.contains("images"));
            return new Intent().setData(first(context, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : picture ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"),
                    video ? 3 : picture ? 1 : 0));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            // With an output URI the picture is full-size 640x480 and gets written there. Without
            // one, a 160x120 bitmap is handed back in the "data" extra.
            Bitmap picture = Bitmap.createBitmap(output != null ? 640 : 160, output != null ? 480 : 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(0x6d, 0x4c, 0x41));
            return delivered(context, picture, output);
        } else if ("com.android.camera.action.CROP".equals(action)) {
            Bitmap picture;
            // The source is read through the content resolver, so a media store URI resolves
            // through MediaStoreProvider.openFile to its file.
            try (InputStream in = context.getContentResolver().openInputStream(asked.getData())) {
                picture = BitmapFactory.decodeStream(in);
            }
            // A missing outputX or outputY keeps that side's original size. Asking for 100 by 100
            // on a 640x480 picture scales it, without keeping the aspect ratio, to 100x100.
            picture = Bitmap.createScaledBitmap(picture, asked.getIntExtra("outputX", picture.getWidth()),
                    asked.getIntExtra("outputY", picture.getHeight()), true);
            return delivered(context, picture, output);
        } else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            // With no output URI, the answer is the store's first video rather than a new
            // recording.
            if (output == null) return new Intent().setData(first(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 3));
            try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(output, "w")) {
                // The opened descriptor is resolved through /proc/self/fd to its real path.
                // plainVideo registers metadata by path and writes the movie there.
                plainVideo(Files.readSymbolicLink(Paths.get("/proc/self/fd/" + file.getFd())).toFile(), 5000);
            }
            return new Intent().setData(output);
        }
        return null;
    }

    /** A picture an app asked for: written where it asked, or else handed back in the answer. */
    private static Intent delivered(Context context, Bitmap picture, Uri output) throws IOException {
        // The bitmap itself goes into the "data" extra and is not written anywhere.
        if (output == null) return new Intent().putExtra("data", picture);
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(output);
    }

    /** The address of the store's first file of this media type (0: a document). */
    private static Uri first(Context context, Uri base, int mediaType) {
        // The query runs against the whole table and is sorted by _id, so "first" means the
        // earliest inserted row of that type. Only the returned URI uses the type-specific base.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://media/external/file"),
                new String[]{"_id"}, "media_type = CAST(? AS INTEGER)", new String[]{String.valueOf(mediaType)}, "_id")) {
            // If no row has this media type, the result is null, and answer then returns an intent
            // with no data.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(base, cursor.getLong(0)) : null;
        }
    }

    /** The microphone hears silence, delivered at the rate a real one records it (a read waits for its samples). */
    public static void silentMicrophone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The sleep assumes two bytes per sample. A 3200-byte read at 16000 Hz mono
                    // sleeps 3200·1000 / (2·16000·1) = 100 ms.
                    Thread.sleep(size * 1000L / (2L * record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Only the requested slice is zeroed. The full size is reported as read whether or
                // not the read was blocking.
                Arrays.fill(data, offset, offset + size, (byte) 0);
                return size;
            }
        });
    }

    /** Turns on both providers, makes the geocoder answer this address and delivers the fix to the listeners. */
    public static void locate(Context context, double latitude, double longitude, String address) {
        Address found = new Address(Locale.getDefault());
        found.setLatitude(latitude);
        found.setLongitude(longitude);
        found.setAddressLine(0, address);
        found.setFeatureName(address);
        // A single address with the given text as both its first line and its feature name.
        // HostGeocoder returns it for any coordinates.
        addresses = Collections.singletonList(found);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both GPS and network providers are enabled and get the same fix, with 10 m accuracy and
        // the current wall-clock time. Listeners on either provider therefore receive it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /**
     * A plain video of this length: the MP4 movie the video stand-ins write (TXVideoInfoReader.writeMovie), whose frames
     * the device's media reader gives as one plain picture (its first frame and its middle one, which thumbnails take).
     */
    static void plainVideo(File file, long millis) throws IOException {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0x26, 0x32, 0x38));
        String path = file.getAbsolutePath();
        // Metadata and frames are keyed by absolute path. A retriever opened on this same path
        // will find them.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        // Frame times are in microseconds. A 5000 ms video gets frames at 1 µs and at 2,500,000
        // µs, the middle.
        ShadowMediaMetadataRetriever.addFrame(path, millis * 1000 / 2, frame);
        TXVideoInfoReader.writeMovie(file, millis);
    }

    /** The device's recorder: a recording stopped leaves a plain video of the time it ran at the output path. */
    @Implements(MediaRecorder.class)
    public static class HostMediaRecorder extends ShadowMediaRecorder {
        /**
         * Set by start and read by stop, which measures the recording length from it.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Taken on the elapsedRealtime clock, the same clock stop reads, so the length is the
            // difference between the two readings.
            startedAt = SystemClock.elapsedRealtime();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // A recorder given no output path leaves no file behind.
            if (getOutputPath() == null) return;
            try {
                plainVideo(new File(getOutputPath()), SystemClock.elapsedRealtime() - startedAt);
            } catch (IOException e) {
                // stop cannot declare IOException, so a failure to write the video is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The geocoder answers the address of the last fix given by {@link #locate}. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The requested coordinates are ignored. The result is a new list of at most
            // maxResults entries, so maxResults 0 gives an empty list.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    /** The media store: one table of files, read through the images, video and files addresses. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // The database is in memory, so the store lives only as long as this provider instance
            // and starts empty each time.
            db = SQLiteDatabase.create(null);
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
            for (String column : COLUMNS) columns.append(", ").append(column);
            // _id INTEGER PRIMARY KEY makes _id the rowid, so each insert gets the next id
            // automatically.
            db.execSQL("CREATE TABLE files (" + columns + ")");
            return true;
        }

        /** The rows an address reaches: its media type, and its id when it names one. */
        private static String where(Uri uri, String selection) {
            List<String> segments = uri.getPathSegments();
            // Path segments choose the media type: images is 1, video is 3, audio is 2. Any other
            // URI reaches all rows through the always-true "1".
            String scope = segments.contains("images") ? "media_type = 1" : segments.contains("video") ? "media_type = 3"
                    : segments.contains("audio") ? "media_type = 2" : "1";
            // The id condition is added before the caller's selection because args puts the id
            // first. For .../images/media/7 this gives "media_type = 1 AND _id = ?" with "7" bound
            // first.
            if (id(uri) != null) scope += " AND _id = ?";
            // The caller's selection is wrapped in parentheses so that an OR inside it cannot
            // escape the scope condition.
            return selection == null || selection.trim().isEmpty() ? scope : scope + " AND (" + selection + ")";
        }

        /** The id an address names (content://media/external/images/media/7), then the caller's own values. */
        private static String[] args(Uri uri, String[] args) {
            List<String> all = new ArrayList<>();
            if (id(uri) != null) all.add(id(uri));
            if (args != null) Collections.addAll(all, args);
            return all.toArray(new String[0]);
        }

        private static String id(Uri uri) {
            String last = uri.getLastPathSegment();
            // Only an all-digit last segment counts as an id. A collection URI such as
            // .../images/media therefore names no single row.
            return last != null && last.matches("\\d+") ? last : null;
        }

        private static int mediaType(Uri uri) {
            List<String> segments = uri.getPathSegments();
            return segments.contains("images") ? 1 : segments.contains("video") ? 3 : segments.contains("audio") ? 2 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Cursor cursor = db.query("files", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
            // its readers hear of a file added to the store, as a phone's store tells them
            cursor.setNotificationUri(getContext().getContentResolver(), Uri.parse("content://media/external"));
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** Only the store's own columns are kept (a phone's store has more than this one). */
        private static ContentValues known(ContentValues values) {
            ContentValues kept = new ContentValues();
            for (String column : COLUMNS) {
                if (values != null && values.containsKey(column)) kept.putObject(column, values.get(column));
            }
            return kept;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = known(values);
            // An explicit media_type wins. Otherwise it comes from the URI, so an insert into the
            // images collection stores type 1 and one into the generic files URI stores 0.
            if (!row.containsKey("media_type")) row.put("media_type", mediaType(uri));
            long id = db.insert("files", null, row);
            // SQLiteDatabase.insert returns -1 on failure, which becomes a null URI for the
            // caller.
            if (id < 0) return null;
            Uri added = ContentUris.withAppendedId(Uri.parse("content://media/external/file"), id);
            getContext().getContentResolver().notifyChange(added, null);
            return added;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", where(uri, selection), args(uri, args));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            ContentValues row = known(values);
            return row.size() == 0 ? 1 : db.update("files", row, where(uri, selection), args(uri, args));
        }

        /** A row's file; a row inserted without one (a picture being saved) gets one under Pictures. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            String path = null;
            // The query goes through this provider's own scoping, so a URI whose media type does
            // not match the row's type finds nothing and fails with FileNotFoundException.
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
                path = cursor.getString(0);
            }
            // A row inserted without _data gets a file under Pictures named by its id. Row 12, for
            // example, gets Pictures/12.jpg, and the path is saved on the row so later opens reuse
            // it.
            if (path == null) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        uri.getLastPathSegment() + ".jpg");
                file.getParentFile().mkdirs();
                path = file.getAbsolutePath();
                db.execSQL("UPDATE files SET _data = ? WHERE _id = ?", new Object[]{path, uri.getLastPathSegment()});
            }
            // MODE_CREATE is always added, so opening a row whose file does not yet exist creates
            // it instead of failing.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode)
                    | ParcelFileDescriptor.MODE_CREATE);
        }
    }
}
