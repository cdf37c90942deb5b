/*
 * Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory, which is not served here: a
 * DataSource.Factory whose sources fetch over the OkHttp Call.Factory they are given, with the given
 * User-Agent, and report their transfers to the given listener. Written on ExoPlayer 2.14.2's interfaces.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        OkHttpDataSource source = new OkHttpDataSource();
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    private final class OkHttpDataSource extends BaseDataSource {
        private Response response;
        private InputStream stream;
        private long bytesRemaining;
        private boolean opened;

        OkHttpDataSource() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            transferInitializing(dataSpec);
            // Unlike the real OkHttpDataSource, this stub adds no Accept-Encoding: identity header
            // when the spec lacks FLAG_ALLOW_GZIP. On a request without Range, OkHttp may then
            // fetch gzip and unzip it itself, so contentLength is -1 and an unset spec length
            // comes back as LENGTH_UNSET.
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString()).header("User-Agent", userAgent);
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
                request.header("Range", "bytes=" + dataSpec.position + "-" + end);
            }
            // A method is set only when there is a body, so a POST spec whose body is null goes
            // out as a GET; the real source sends it as a POST with an empty body.
            if (dataSpec.httpBody != null) {
                request.method(dataSpec.getHttpMethodString(), RequestBody.create(null, dataSpec.httpBody));
            }
            try {
                response = callFactory.newCall(request.build()).execute();
            } catch (IOException e) {
                throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            if (!response.isSuccessful()) {
                Response failed = response;
                byte[] body = failed.body() == null ? new byte[0] : failed.body().bytes();
                closeResponse();
                throw new InvalidResponseCodeException(failed.code(), failed.message(), failed.headers().toMultimap(), dataSpec, body);
            }
            stream = response.body().byteStream();
            // A server that ignores the Range header sends the whole resource: skip to the position asked for.
            long skip = response.code() == 200 ? dataSpec.position : 0;
            byte[] scratch = new byte[4096];
            while (skip > 0) {
                int read = stream.read(scratch, 0, (int) Math.min(skip, scratch.length));
                if (read == -1) {
                    throw new EOFException();
                }
                skip -= read;
            }
            long contentLength = response.body().contentLength();
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else {
                long offset = response.code() == 200 ? dataSpec.position : 0;
                bytesRemaining = contentLength == -1 ? C.LENGTH_UNSET : contentLength - offset;
            }
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
            // A failed read throws the stream's own IOException, where the real source wraps it in
            // an HttpDataSourceException of TYPE_READ.
            int read = stream.read(buffer, offset, toRead);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            if (bytesRemaining != C.LENGTH_UNSET) {
                bytesRemaining -= read;
            }
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return response == null ? Collections.emptyMap() : response.headers().toMultimap();
        }

        @Override
        public void close() {
            if (opened) {
                opened = false;
                transferEnded();
            }
            closeResponse();
        }

        private void closeResponse() {
            if (response != null) {
                response.close();
            }
            response = null;
            stream = null;
        }
    }
}
