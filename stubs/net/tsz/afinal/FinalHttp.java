// Stand-in for afinal's net.tsz.afinal.FinalHttp (afinal is not served): download() fetches the
// URL into the target file on a background thread through HttpURLConnection (so the JVM's proxy
// settings apply), reporting start, progress and the result on the main thread.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {
    public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(url, target, callBack);
        new Thread(handler, "FinalHttp-download").start();
        return handler;
    }
}
