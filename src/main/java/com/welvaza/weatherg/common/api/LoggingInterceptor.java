/*
 * OkHttp interceptor that logs each request's route and response body under the tag RequestClient,
 * then returns the response unchanged.
 */
package com.welvaza.weatherg.common.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 对http请求的结果进行拦截并打印log
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        String route;
        // Form POSTs log their encoded fields after '?', so fields a=1 and b=2 give url?a=1&b=2.
        // Other bodies and methods log only the URL.
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + "&");
                }
                // This removes the trailing '&'. An empty form leaves the route as url? with
                // nothing after it.
                if (sb.length() > 0) sb.delete(sb.length() - 1, sb.length());
                route = String.format("%s?%s", request.url(), sb.toString());
            } else {
                route = String.format("%s", request.url());
            }
        } else {
            route = String.format("%s", request.url());
        }

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // peekBody copies up to 1 MiB without consuming the real body, so later readers still get
        // the full response.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        Log.d("RequestClient", String.format("接收响应: [%s] %n返回json:%s", route, responseBody.string()));
        return response;
    }
}
