package com.dalrerio.oasmart.view.selectfile.activity;

import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.selectfile.model.FileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The document picker of the web pages: lists the documents the web screen found by walking the
 * device's folders (Word, Excel, PPT, PDF, TXT); when it found none, those of the media store.
 */
public class FolderActivity extends MediaStoreActivity {

    @Override
    protected List<List<FileInfo>> loadFiles() {
        List<List<FileInfo>> scanned = Arrays.asList(
                copy(WebViewActivity.wordData), copy(WebViewActivity.xlsData), copy(WebViewActivity.pptData),
                copy(WebViewActivity.pdfData), copy(WebViewActivity.txtData));
        for (List<FileInfo> files : scanned) {
            if (!files.isEmpty()) {
                return new ArrayList<>(scanned);
            }
        }
        return super.loadFiles();
    }

    /**
     * A snapshot of a list the scan may still be filling.
     */
    private static List<FileInfo> copy(List<FileInfo> list) {
        List<FileInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object info : list.toArray()) {
            if (info != null) {
                result.add((FileInfo) info);
            }
        }
        return result;
    }
}
