/*
 * Builds a multipart/form-data request body as one input stream: a header holding the text and
 * mode form fields plus the voice part's headers, then the bytes of a caller-supplied voice
 * stream, then a closing boundary. Header and footer are encoded up front into byte-array streams.
 * The read methods switch between the three sections using a running count of bytes handed out and
 * whether the voice stream is still open. Reads are strictly sequential: skip and reset throw, and
 * mark does nothing.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpBody extends InputStream {
  static final String TAG = "HttpBody";
  /**
   * Carriage return plus line feed (bytes 13 and 10), the line separator multipart bodies use
   * between boundary, header and content lines.
   */
  static final String CRLF = new String(new byte[] {13, 10});

  private final ByteArrayInputStream headerStream;
  private final ByteArrayInputStream footerStream;
  /**
   * Set to null once it reports end of data or on close, which moves reading on to the footer.
   */
  private InputStream voiceStream;

  /**
   * Counts only bytes actually returned to callers; end-of-stream results are never added.
   */
  private long totalBytesRead;
  private long voiceBytesRead = 0;
  private final long headerLength;
  private final long footerLength;
  private final String boundary;
  private final String boundaryLine;

  public HttpBody(String boundary, String text, String mode, InputStream voice) {

    this.voiceStream = voice;
    this.boundary = boundary;
    // The leading CRLF means the body starts with an empty line before the first boundary.
    this.boundaryLine = CRLF + "--" + this.boundary + CRLF;

    StringBuilder header = new StringBuilder();

    appendFormField(header, "text", text);
    appendFormField(header, "mode", mode);

    header.append(boundaryLine);
    header.append("Content-Disposition: form-data; name=\"voice\"; filename=\"opus.bin\"");
    header.append(CRLF);
    header.append("Content-Type: application/octet-stream");
    header.append(CRLF);
    header.append(CRLF);

    // Uses the platform default charset, so headerLength is the encoded byte count, not the
    // character count, when text holds non-ASCII characters.
    byte[] buffer = header.toString().getBytes();
    headerLength = buffer.length;
    headerStream = new ByteArrayInputStream(buffer);

    // The closing delimiter ends in "--" after the boundary, which marks the last part of the
    // body.
    buffer = (CRLF + "--" + this.boundary + "--" + CRLF).getBytes();
    footerStream = new ByteArrayInputStream(buffer);
    footerLength = buffer.length;

    totalBytesRead = 0;

  }

  /**
   * Each field is prefixed by boundaryLine. The value is not followed by a CRLF because the next
   * boundaryLine supplies one.
   */
  private void appendFormField(StringBuilder header, String key, String value) {

    header.append(boundaryLine);
    header.append("Content-Disposition: form-data; name=\"");
    header.append(key);
    header.append("\"");
    header.append(CRLF);
    header.append(CRLF);
    header.append(value);
  }

  @Override
  public int available() throws IOException {
    // The section chosen here matches the one read() would draw from next.
    if (totalBytesRead < headerLength) {
      return headerStream.available();
    } else if (voiceStream != null) {
      return voiceStream.available();
    } else if (totalBytesRead <= headerLength + voiceBytesRead + footerLength) {
      return footerStream.available();
    } else {
      return 0;
    }
  }


  @Override
  public int read() throws IOException {
    byte[] buffer = new byte[1];
    int ret = read(buffer, 0, 1);
    if (1 == ret) {
      // Masks to 0..255 so a data byte of 0xFF is not mistaken for the -1 end-of-stream value.
      return buffer[0] & 0xFF;
    } else {
      return ret;
    }
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  /*
   * Reads the multipart header first, then the voice data, then the closing boundary.
   */
  @Override
  public int read(byte[] b, int offset, int length) throws IOException {

    int justReadBytes;

    // A ByteArrayInputStream stops at its end, so one call never mixes header bytes with voice
    // bytes.
    if (totalBytesRead < headerLength) {
      // read header
      justReadBytes = headerStream.read(b, offset, length);
      LogBuffer.instance.debug(TAG, "read " + justReadBytes + "@" + length + " before voice");
    } else if (voiceStream != null) {
      // read voice
      justReadBytes = voiceStream.read(b, offset, length);
      // A result of zero or -1 ends the voice section. The stream is closed and released, and the
      // same call reads from the footer, so callers see no gap between sections.
      if (justReadBytes <= 0) {
        voiceStream.close();
        voiceStream = null;
        justReadBytes = footerStream.read(b, offset, length);
        LogBuffer.instance.debug(TAG, "read " + +justReadBytes + "@" + length + " after voice");
      } else {
        LogBuffer.instance.debug(TAG, "read " + justReadBytes + "@" + length + " in voice");
        voiceBytesRead += justReadBytes;
      }
    } else {
      // read footer
      justReadBytes = footerStream.read(b, offset, length);
      LogBuffer.instance.debug(TAG, "read " + justReadBytes + "@" + length + " after voice");
    }

    if (justReadBytes > 0) totalBytesRead += justReadBytes;
    return justReadBytes;

  }

  @Override
  public long skip(long n) throws IOException {
    // Skipping is refused because it would bypass the section accounting kept in read.
    throw new IOException("not supported skip");
  }


  @Override
  public synchronized void mark(int readlimit) {}

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public synchronized void reset() throws IOException {
    throw new IOException("not supported reset");
  }

  /**
   * Only the voice stream holds an outside resource; the header and footer are in-memory arrays.
   */
  @Override
  public void close() throws IOException {
    if (voiceStream != null) {
      voiceStream.close();
      voiceStream = null;
    }
  }


}
