/*
 * RxJava map step that unwraps the server envelope. Status "1" returns its data. Any other status,
 * including null, throws ApiException with that status and message.
 */
package com.welvaza.weatherg.common.api;

import io.reactivex.functions.Function;

public class HttpResultFuc<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> tHttpResult) {
        if (!"1".equals(tHttpResult.getStatus())) {
            throw new ApiException(tHttpResult.getStatus(), tHttpResult.getMsg());
        }
        return tHttpResult.getData();
    }


}
