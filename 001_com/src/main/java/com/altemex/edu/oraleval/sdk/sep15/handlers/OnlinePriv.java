/*
 * Runs one online evaluation session over a private TCP protocol as an EasyFlow state machine:
 * resolve the host, connect without blocking, send a start request, stream recorded voice chunks,
 * send a stop request and read the result. Each stage is driven by delayed messages on the
 * SDK-created Handler, which re-check progress and trigger the next event. The nested Context
 * keeps the channel, buffers, timeouts and outcome, shared by every state callback and message.
 * Any failure ends in the stopped state, which reports either an error or the result to
 * Arbitrator.instance.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.Transition;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.SDKError.Category;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Attribute;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Request;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Only one external event, eGetResult, is accepted; after the stopped state is entered, later
 * messages and events are ignored or answered with a cancel.
 */
public class OnlinePriv implements IHandler<OnlinePriv.ExternalEvents> {
  /**
   * Per-session state shared by the flow callbacks and the handler messages; the handler reads
   * fields here that the DNS thread writes.
   */
  static class Context extends StatefulContext {
    /**
     * Stored as the result text in verbose mode in place of the server's text.
     */
    static final String ASYNC_RESULT_CODE_KEY="AsyncResult_Code";//for verbose mode

    /**
     * Matches any string of at least four characters made only of digits and dots; such hosts are
     * taken as literal addresses and skip the background lookup.
     */
    static Pattern IP_PATTERN = Pattern.compile("([0-9.]+){4}");
    /**
     * Non-blocking socket opened in openConnection; null after closeChannel.
     */
    SocketChannel channel;
    /**
     * Index of the next chunk in Store.INSTANCE.onlineBuffer still to be packed, so each poll
     * resumes where the last one stopped.
     */
    int chunkIndex;
    /**
     * Start-response limit: begins at FULL_TIMEOUT_MS and is raised by sendStart for long question
     * texts.
     */
    int maxWaitMs;
    /**
     * Result-response limit, set only by sendStart.
     */
    int resultTimeoutMs;

    /**
     * Set before any failure event is triggered; the stopped callback reports it when it is
     * non-null.
     */
    SDKError error;
    // host -> resolved address
    final ConcurrentHashMap<String, InetSocketAddress> addresses =
      new ConcurrentHashMap<String, InetSocketAddress>(1);

    // request
    ByteBuffer sendBuffer = ByteBuffer.allocate(1200);
    /*
     * recv buffers
     */
    ByteBuffer recvBody = null;
    /**
     * Kept across polls so a header that arrives in pieces builds up over several non-blocking
     * reads.
     */
    ByteBuffer recvHeader = ByteBuffer.wrap(new byte[8]);
    /**
     * True when nothing is pending in sendBuffer; voice sending and stop sending share this flag.
     */
    boolean writeDone = true;
    /**
     * Address lookup starts here, so getResolvedHost returns null until the entry for host exists
     * and is resolved.
     */
    Context(final String host, final int port) {
      super("cOnlinePriv");
      maxWaitMs = FULL_TIMEOUT_MS;
      // Literal address: stored right away, so entering dnsing triggers dnsOK at once.
      if(IP_PATTERN.matcher(host).matches()) {
        this.addresses.put(host, new InetSocketAddress(host, port));
      } else {
        // Lookup runs off the calling thread; the handler polls for it with MSG_CHECK_DNS.
        final Thread dnsThread = new Thread(new Runnable() {

          @Override
          public void run() {
            try {
              // InetSocketAddress tries to resolve the name; if the lookup fails it yields an
              // unresolved address instead of throwing, and getResolvedHost then keeps returning
              // null.
              Context.this.addresses.put(host, new InetSocketAddress(host, port));
            }catch(Exception e) {
              LogBuffer.instance.error("OnlinePriv","resolve dns", e);
            }
          }
        });
        dnsThread.start();
      }
    }
    /**
     * Result text from a successful stop response, or the verbose marker.
     */
    private String resultText;
    /**
     * Play URL taken from the start response.
     */
    private String resultUrl;
    /**
     * Result URL from the start response, filled only in verbose mode.
     */
    private String onlineResultUrl;
    /**
     * Makes one write on a non-blocking channel; a partial write leaves the buffer position
     * advanced, so the next call sends only the rest, and true is returned only when position has
     * reached limit.
     */
    public static boolean writeAll(ByteChannel channel2, ByteBuffer sendBuffer2) throws IOException{
      int written = channel2.write(sendBuffer2);
      if(written>0) {
        LogBuffer.instance.info("OnlinePriv", "wrote " + written + " bytes to network as required " + sendBuffer2.limit());
      }
      return sendBuffer2.limit()==sendBuffer2.position();
    }

    /*
     * @return true if filled recvBuffer2 completely.
     */
    public boolean readAll(ByteChannel channel2, ByteBuffer recvBuffer2) throws IOException{
      // One read may return 0 or only part of the data; the bytes build up in recvBuffer2 over
      // calls.
      int readbytes;
      try {
        readbytes = channel2.read(recvBuffer2);
        if(readbytes>0) {
          LogBuffer.instance.info("OnlinePriv", "read " + readbytes + " bytes from network");
        }
      }catch(Exception e) {
        throw e;
      }
      return recvBuffer2.limit()==recvBuffer2.position();
    }
    /**
     * Callers pass retries × POLL_MS × 4, i.e. 200 ms per poll.
     */
    boolean isPastMaxWait(final int waited) {
      return waited > maxWaitMs;
    }
    /**
     * Compared the same way as isPastMaxWait, in 200 ms steps.
     */
    boolean isPastResultTimeout(final int waited) {
      return waited > resultTimeoutMs;
    }
    /**
     * Returns null whenever no exception occurs, even if the response is still incomplete; the
     * caller tells the two apart with response.parsed.
     */
    SDKError readStopResponse(Response response) {
      SDKError error = null;
      try {
        if(this.readAll(channel, recvHeader)) {
          // The header stays full once read, so each poll parses it again into its new Response
          // before the body read continues.
          response.parseHeader(recvHeader.array());
          if(recvBody==null) {
            // Body buffer is sized once, from the length declared in the header.
            recvBody = ByteBuffer.wrap(new byte[response.length]);
          }
          if(this.readAll(channel, recvBody)) {
            response.parseBody(recvBody.array());
          }
        }
        return error;
      }catch(Exception e) {
        return new SDKError(SDKError.Category.Network,
                            ERROR_GET_RESULT,
                            e);
      }
    }
    /**
     * Same read pattern as readStopResponse, but a failure is coded ERROR_START and the buffers
     * are reset after a complete parse.
     */
    SDKError readStartResponse(Response response){
      SDKError error = null;
      try {
        if(this.readAll(channel, recvHeader)) {
          response.parseHeader(recvHeader.array());
          if(recvBody==null) {
            recvBody = ByteBuffer.wrap(new byte[response.length]);
          }
          if(this.readAll(channel, recvBody)) {
            response.parseBody(recvBody.array());
            // Reset so the stop response later starts reading into an empty header and a freshly
            // sized body.
            recvHeader.clear();
            recvBody = null;
          }
        }
        return error;
      }catch(Exception e) {
        return new SDKError(SDKError.Category.Network,
                            ERROR_START,
                            e);
      }
    }
    /**
     * Packs as many buffered chunks as fit into each packet and writes packets until a write is
     * short or all chunks are sent; returns null unless the channel throws.
     */
    SDKError sendVoiceData() {
      try {
        // A packet left half-written by an earlier call is finished first, so a new packet never
        // overwrites unsent bytes.
        if(!writeDone) {
          writeDone = writeAll(this.channel, this.sendBuffer);
        }
        // The loop stops on a short write and resumes on the next MSG_CHECK_VOICE.
        while(writeDone && chunkIndex < Store.INSTANCE.onlineBuffer.size()) {
          // leave 18 bytes space for header and trailer
          int avail = 1200 - 18;
          sendBuffer.clear();
          Request.writeHeader(this.sendBuffer);
          while(chunkIndex < Store.INSTANCE.onlineBuffer.size()) {
            byte[] chunk = Store.INSTANCE.onlineBuffer.get(chunkIndex,
                                                   Store.Consumer.onlinePriv);
            // Strictly greater: with 400-byte chunks, avail goes 1182 → 782 → 382 and the third
            // chunk does not fit, so each packet holds two chunks.
            if(avail > chunk.length) {
              sendBuffer.put(chunk);
              avail -= chunk.length;
              chunkIndex += 1;
            }else {
              // full
              break;
            }
          }

          // The trailer goes before fixLength so the length written into the header covers the
          // whole packet.
          Request.writeTrailer(sendBuffer);
          Request.fixLength(sendBuffer);
          // Flip sets limit to the packed size and position to 0 so the write sends exactly the
          // packet.
          sendBuffer.flip();
          writeDone = writeAll(this.channel, sendBuffer);
        }
        return null;
      }catch(Exception e) {
        return new SDKError(SDKError.Category.Network,
                            ERROR_SEND,
                            e);
      }
    }
    /**
     * Marks a write as pending with no buffer, which makes the next sendStop build the stop
     * request instead of returning at once.
     */
    void resetSendBuffer() {
      writeDone=false;
      sendBuffer = null;
    }
    /**
     * Returns true without writing when writeDone is already set, so resetSendBuffer must run
     * first; throws SDKErrorException on a channel failure.
     */
    boolean sendStop() throws SDKErrorException {
      if(writeDone) {
        return writeDone;
      }
      try{
        if(sendBuffer == null) {
          // Request type depends on longStop, which the constructor sets from verbose mode.
          int type = longStop ? 0xe0 : 0x10;
          sendBuffer = ByteBuffer.wrap(new Request(type, new HashSet<Attribute>()).toBytes());
        }
        int written = this.channel.write(sendBuffer);
        // A short write leaves writeDone false; the caller re-queues MSG_CHECK_STOP to try again.
        if(written != sendBuffer.limit()) {
          LogBuffer.instance.warn(TAG, "short wrote for stop:" + written);
          writeDone = false;
        }else {
          writeDone = true;
        }
      }catch(Exception e) {
        throw new SDKErrorException(new SDKError(SDKError.Category.Network, ERROR_STOP,
                                                 e));
      }
      return writeDone;
    }
    /**
     * Writes the start request (type 1) built from the attribute set, then derives both timeouts
     * from questionText; returns null on success.
     */
    SDKError sendStart(String appid, String device_id,
                       String userId,
                       String requestId,
                       String secret,
                       String questionText,
                       String examName,
                       String urlHost,
                       int urlPort){
      Set<Attribute> pairs = new HashSet<Attribute>(10);
      pairs.add(new Attribute(2, "opus"));
      pairs.add(new Attribute(19, appid));
      pairs.add(new Attribute(18, device_id));
      // Without a user id the device id fills attribute 12.
      if(userId!=null) {
        pairs.add(new Attribute(12, userId));
      }else {
        pairs.add(new Attribute(12, device_id));
      }

      pairs.add(new Attribute(29, "1"));
      pairs.add(new Attribute(24, questionText));
      pairs.add(new Attribute(25, examName));
      pairs.add(new Attribute(28, requestId));
      // Carries the target host and port as one "host:port" string.
      pairs.add(new Attribute(-38, urlHost + ":" + String.valueOf(urlPort)));
      for(Attribute a:pairs) {
        LogBuffer.instance.info(TAG,
                      String.format("%x:%s",
                                    a.type, a.value));
      }
      // the secret is added after logging so it is never written to the log
      pairs.add(new Attribute(13, secret));
      try {
        byte[] requestBytes = new Request(1, pairs).toBytes();
        // One write only: a short write is returned as an ERROR_WRITE failure rather than retried.
        int written = this.channel.write(ByteBuffer.wrap(requestBytes));
        if(written != requestBytes.length) {
          return new SDKError(SDKError.Category.Network,
                              ERROR_WRITE,
                              new RuntimeException(
                                "short write for start:" +  written));
        }
      } catch (Exception e) {
        return new SDKError(SDKError.Category.Network,
                            ERROR_WRITE,
                            e);
      }
      // For a 25-character text: (25 + 9) / 10 = 3, so 1500 ms.
      final int utteranceTimeMs = (questionText.length() + 9) / 10 * 500; // 0.5 s per 10 characters
      // maxWaitMs only grows: 1500 ms replaces the 1000 ms default, while a 5-character text (500
      // ms) keeps 1000 ms.
      if(utteranceTimeMs > this.maxWaitMs) {
        this.maxWaitMs = utteranceTimeMs;
      }
      // A configured non-zero timeout wins; otherwise it is 1 s per 10 characters, e.g. 3000 ms
      // for 25 characters.
      if(fixedTimeoutMs != 0){
    	  this.resultTimeoutMs = fixedTimeoutMs ;
      }else{
    	  this.resultTimeoutMs = ((questionText.length() + 9) / 10 * 1000 ) ;
      }
      return null;
    }
    /**
     * connect on a non-blocking channel returns before the connection is made; MSG_CHECK_CONNECT
     * polls checkConnected until it completes or times out.
     */
    SDKError openConnection(){
      try {
        this.channel = SocketChannel.open();
        this.channel.configureBlocking(false);
        // connect to the first resolved address only
        for(SocketAddress address:this.addresses.values()) {
          this.channel.connect(address);
          break;
        }
        return null;
      } catch (Exception e) {
        return new SDKError(SDKError.Category.Network,
                            ERROR_UNKNOWN,
                            e);
      }
    }
    /**
     * finishConnect returns false while the connect is pending and throws if it failed.
     */
    boolean checkConnected() throws IOException{
      return this.channel.finishConnect();
    }
    void setResultText(String resultText) {
      this.resultText = resultText;
    }
    String getResultText(){
      return this.resultText;
    }
    /**
     * Returns the dotted address of the first map entry, or null while none exists; an unresolved
     * address makes getAddress() null, and the resulting exception is swallowed so null is
     * returned.
     */
    String getResolvedHost() {
      try {
        if(this.addresses.size()>0) {
          for(SocketAddress sk:this.addresses.values()) {
            return ((InetSocketAddress)sk).getAddress().getHostAddress();
          }
        }
      } catch (Exception e) {
      }
      return null;
    }
    /**
     * Set by onEvent on eGetResult; MSG_CHECK_VOICE triggers getResult once this is true.
     */
    public void setVoiceSent(final boolean voiceSent) {
      this.voiceSent = voiceSent;
    }
    public boolean isVoiceSent() {
      return voiceSent;
    }
    /**
     * Close errors are ignored and the field is nulled, so a second call does nothing.
     */
    public void closeChannel() {
      if(this.channel!=null) {
        try {
          this.channel.close();
        }catch(Exception e) {}
        this.channel = null;
      }
    }
    public String getResultUrl() {
      return resultUrl;
    }
    public void setResultUrl(String resultUrl) {
      this.resultUrl = resultUrl;
    }
    /**
     * Chooses the stop request type in sendStop.
     */
    private boolean longStop = false;
    public boolean getLongStop() {
      return longStop;
    }
    public void setLongStop(boolean longStop) {
      this.longStop = longStop;
    }
    /**
     * 0 means resultTimeoutMs is derived from the question length.
     */
    private int fixedTimeoutMs = 0;

    public int getFixedTimeoutMs() {
      return fixedTimeoutMs;
    }
    public void setFixedTimeoutMs(int fixedTimeoutMs) {
      this.fixedTimeoutMs = fixedTimeoutMs;
    }
    public SDKError getError() {
      return error;
    }
    public void setError(SDKError error) {
      this.error = error;
    }
    public String getOnlineResultUrl() {
      return onlineResultUrl;
    }
    public void setOnlineResultUrl(String onlineResultUrl) {
      this.onlineResultUrl = onlineResultUrl;
    }
    private boolean voiceSent;
  }


  /**
   * States run in declaration order on success; every failure and the final result lead to
   * stopped.
   */
  public enum States implements StateEnum {
    dnsing, connecting, starting, sendingVoice, gettingResult, stopped;
  }
  /**
   * Failure events are valid only from their own stage; getResult is valid only from sendingVoice.
   */
  public enum Events implements EventEnum{
    dnsFailed, dnsOK,
    connectFailed, connectOK,
    startOK, startFailed,
    sendVoiceFailed,
    getResult, gotResult, getResultFailed;
  }
  /**
   * Negative local codes for network failures; server failures carry the response code instead.
   */
  public static final int ERROR_UNKNOWN = -1;
  public static final int ERROR_WRITE = -2;
  public static final int ERROR_SEND = -3;
  public static final int ERROR_STOP = -4;
  public static final int ERROR_START = -5;
  public static final int ERROR_GET_RESULT = -6;

  static final int DEFAULT_TIMEOUT_MS = 1 * 1000;
  static final int CHUNK_DURATION_MS = 500;
  static final int FULL_TIMEOUT_MS = 1 * 1000;
  static final int VOICE_DELAY_MS = 350;

  /**
   * Each message re-checks one stage and either triggers the next event or re-queues itself.
   */
  static final int MSG_NOTIFY_RESULT = 0x1;
  static final int MSG_CHECK_DNS = 0x2;
  static final int MSG_CHECK_CONNECT = 0x3;
  static final int MSG_CHECK_START = 0x4;
  static final int MSG_CHECK_RESULT = 0x5;
  static final int MSG_CHECK_VOICE = 0x6;
  static final int MSG_CHECK_STOP = 0x7;
  /**
   * Start, result and stop polls run every POLL_MS × 4 = 200 ms.
   */
  static final int POLL_MS = 50;
  static final int CONNECT_POLL_MS = 100;
  static final int DNS_POLL_MS = 200;


  /**
   * Runs every message and every state callback on the SDK's handler thread.
   */
  Handler handler;
  Context context;
  EasyFlow<Context> flow;
  static final String TAG = "OnlinePriv";
  private String host;
  private int port;
  /**
   * Points to the most recently constructed session.
   */
  public static OnlinePriv instance = null ;
  /**
   * reportPort is sent as the "port" flag for OnlineCH; verbose also selects the long stop and the
   * marker result.
   */
  private boolean reportPort = false ;private boolean verbose = false ;//for verbose mode


  /**
   * Builds the handler, the Context and the flow, then starts the flow; if the Context cannot be
   * built, a Device error -1003 is reported and no flow exists.
   */
  public OnlinePriv(final ISDK sdk,
                    final String host,
                    final int port,
                    final boolean reportPort) {
    Log.i(TAG, "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread()
                  .getId());
    this.host = host;
    this.port = port;
    this.reportPort = reportPort;
    verbose = sdk.getConfig().isVerbose();
    OnlinePriv.instance = this;
    this.handler = sdk.createHandler(getClass().getSimpleName(),
                                                 new MessageProcessor() {
        @Override
        public void process(Message msg) {
          // Set on entering stopped and by onStart, so delayed polls still queued do nothing.
          if(stopped) {
            LogBuffer.instance.warn(TAG, "received message "+ msg.what+" after handler stopped");
            return;
          }
          try {
            switch(msg.what){
            // Moves straight to gettingResult from sendingVoice.
            case MSG_NOTIFY_RESULT:
              // uploading voice data completed, get result now
              context.trigger(Events.getResult);
              break;
            case MSG_CHECK_DNS:
              if(context.getResolvedHost()!=null) {
                context.trigger(Events.dnsOK);
              }else {
                // Up to 20 retries of 50 ms each, about 1 s after the first check, before
                // dnsFailed.
                if(dnsRetries< 20) {
                  // no dns, retry later
                  handler.sendEmptyMessageDelayed(MSG_CHECK_DNS,
                                                  POLL_MS);
                  dnsRetries+=1;
                }else {
                  context.setError(new SDKError(Category.Network, ERROR_UNKNOWN, new RuntimeException("resolve domain timeout")));
                  context.trigger(Events.dnsFailed);
                }
              }
              break;
            case MSG_CHECK_CONNECT:
              boolean connected=false;
              try {
                connected = context.checkConnected();
              }catch(Exception e) {
                context.setError(new SDKError(Category.Network, ERROR_UNKNOWN, e));
                context.trigger(Events.connectFailed);
                break;
              }
              if(connected){
                context.trigger(Events.connectOK);
                break;
              }
              // With a 3000 ms connect timeout the check is repeated until connectRetries reaches
              // 30, i.e. about 31 checks 100 ms apart, before connectFailed.
              if(connectRetries * CONNECT_POLL_MS < sdk.getConfig().getConnectTimeout()) {
                connectRetries+=1;
                handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_POLL_MS);
              }else {
                context.setError(
                        new SDKError(Category.Network,
                                     ERROR_UNKNOWN,
                                     new RuntimeException("connect timeout " + (connectRetries * CONNECT_POLL_MS))
                                     )
                        );
                context.trigger(Events.connectFailed);
              }
              break;
            case MSG_CHECK_START:
              Response response = new Response();
              SDKError readStartError;
              // A non-null error means the channel failed, not that the response is incomplete.
              if((readStartError = context.readStartResponse(response))!=null) {
                context.setError(readStartError);
                context.trigger(Events.startFailed);
              }else {
                if(response.parsed) {
                  if(response.code==0) {
                    // Code 0 means the server accepted the start; the play URL is kept for the
                    // final result.
                    context.setResultUrl(response.getPlayUrl());
                    if(verbose){
                      //for verbose mode
                      context.setOnlineResultUrl(response.getResultUrl());
                    }
                    context.trigger(Events.startOK);
                  }else if(response.code == 0xe006) {
                    context.setError(new SDKError(Category.Unknown_word,
                            -2001,
                            new RuntimeException("start response error, code:" + response.code)));
                    context.trigger(Events.startFailed);
                  }else {
                    context.setError(new SDKError(Category.Server,
                                                response.code,
                                                new RuntimeException("start response error, code:" + response.code)));
                    context.trigger(Events.startFailed);
                  }
                }else {
                  // With maxWaitMs 1000 the check fails when startRetries reaches 6 (1200 > 1000),
                  // after seven polls 200 ms apart.
                  if(context.isPastMaxWait(startRetries * POLL_MS*4)){
                    context.setError(
                            new SDKError(Category.Network, ERROR_START, new RuntimeException("start timeout in "+(startRetries * POLL_MS*4)))
                            );
                    context.trigger(Events.startFailed);
                  }else {
                    startRetries += 1;
                    handler.sendEmptyMessageDelayed(MSG_CHECK_START, POLL_MS*4);
                  }
                }
              }
              break;
            case MSG_CHECK_RESULT:
              // The start and stop responses share the receive buffers, so result reading waits
              // while a start check is still queued.
              if(handler.hasMessages(MSG_CHECK_START)) {
                //START 响应晚点的处理
                handler.sendEmptyMessageDelayed(MSG_CHECK_RESULT, POLL_MS*4);
                break;
              }
              response = new Response();
              SDKError readError = context.readStopResponse(response);
              if(readError!= null) {
                context.setError(readError);
                context.trigger(Events.getResultFailed);
                break;
              }
              if(response.parsed) {
                if(response.code==0) {
                  context.setResultText(response.extraText);
                  //to distinguish verbose mode
                  if (verbose){context.setResultText(Context.ASYNC_RESULT_CODE_KEY);}
                  context.trigger(Events.gotResult);
                }else {
                  context.setError(new SDKError(Category.Server,
                                  response.code,
                                  new RuntimeException("stop response error, code:" + response.code)));
                  context.trigger(Events.getResultFailed);
                }
              }else {
                // With resultTimeoutMs 3000 the check fails when stopRetries reaches 16 (3200 >
                // 3000).
                if(context.isPastResultTimeout(stopRetries * POLL_MS*4)) {
                  context.setError(new SDKError(Category.Network, ERROR_GET_RESULT, new RuntimeException("stop timeout in " + (stopRetries * POLL_MS*4))));
                  context.trigger(Events.getResultFailed);
                }else {
                  stopRetries += 1;
                  handler.sendEmptyMessageDelayed(MSG_CHECK_RESULT, POLL_MS*4);
                }
              }
              break;
            case MSG_CHECK_VOICE:
              // Sends whatever has been buffered so far, then either moves on once the caller has
              // signalled the end of voice or checks again in 350 ms.
              SDKError sendError = context.sendVoiceData();
              if(sendError!=null) {
                context.setError(sendError);
                context.trigger(Events.sendVoiceFailed);
              }else if(context.isVoiceSent()){// NOTICE is the point for getting results
                context.trigger(Events.getResult);
              }else {
                handler.sendEmptyMessageDelayed(MSG_CHECK_VOICE, VOICE_DELAY_MS);
              }
              break;
            case MSG_CHECK_STOP:
              // Retries only the stop write; the result poll queued when gettingResult was entered
              // keeps running alongside.
              if(!context.sendStop()){
            	  handler.sendEmptyMessageDelayed(MSG_CHECK_STOP,POLL_MS*4);
              }
              break;
            default:
              LogBuffer.instance.error(TAG, "unknown msg "+msg.what);
              break;
            }
          }catch(Exception e) {
            LogBuffer.instance.error(TAG,
                          "process message "+ msg.what, e);
          }
        }
      });
    try {
      this.context = new Context(this.host, this.port);
      // Verbose mode selects the long stop request type.
      this.context.setLongStop(verbose); //for verbose mode
      this.context.setFixedTimeoutMs(sdk.getConfig().getFixedTimeoutMs()); //set fixed timeout

    }catch(Exception e) {
      SDKError error = new SDKError(Category.Device,
                                    -1003,
                                    e);
      // The flow is never built or started here, so this session emits no further events.
      Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivError_other,
                   Utils.toMap(error, "error"));
      return;
    }
    // Nested transitions form one success chain dnsing → connecting → starting → sendingVoice →
    // gettingResult → stopped, with a failure event from each stage finishing in stopped.
    flow = FlowBuilder.from(States.dnsing)
        .transit(new Transition[]{
            FlowBuilder.on(Events.dnsOK).to(States.connecting).transit(
                FlowBuilder.on(Events.connectOK).to(States.starting).transit(
                    FlowBuilder.on(Events.startOK).to(States.sendingVoice).transit(
                        FlowBuilder.on(Events.getResult).to(States.gettingResult).transit(
                            FlowBuilder.on(Events.gotResult).finish(States.stopped),
                            FlowBuilder.on(Events.getResultFailed).finish(States.stopped)),
                        FlowBuilder.on(Events.sendVoiceFailed).finish(States.stopped)),
                    FlowBuilder.on(Events.startFailed).finish(States.stopped)),
                FlowBuilder.on(Events.connectFailed).finish(States.stopped)),
            FlowBuilder.on(Events.dnsFailed).finish(States.stopped)})
        ;
    // A literal address is ready at once; otherwise the DNS poll begins.
    flow.whenEnter(States.dnsing, new ContextHandler<Context>() {
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.dnsing.toString());
          if(arg0.getResolvedHost()!= null) {
            arg0.trigger(Events.dnsOK);
          }else {
            //resolution is already underway
            handler.sendEmptyMessageDelayed(
                    MSG_CHECK_DNS, POLL_MS);
          }
        }
      });
    flow.whenEnter(States.connecting, new ContextHandler<Context>() {
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.connecting.toString());
          SDKError errorOnConnect;
          // On success, connect completion is checked 100 ms later.
          if((errorOnConnect = arg0.openConnection())!=null) {
            arg0.setError(errorOnConnect);
            arg0.trigger(Events.connectFailed);
          }else {
            handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_POLL_MS);
          }
        }
      });
    flow.whenEnter(States.starting, new ContextHandler<Context>() {
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.starting.toString());
          LogBuffer.instance.debug(TAG, "SM>>INFO : " + "host-> "+host+":"+port
          		+ " deviceID-> "+sdk.getDeviceId()
          		+"type-> "
          		+sdk.getConfig().getSecretKey());

          // A fresh random UUID is passed in the request-id position, so each start is distinct.
          SDKError errorOnStart = arg0.sendStart(sdk.getAppId(),
                                                sdk.getDeviceId(),
                                                sdk.getConfig().getMobileUrl(),
                                                UUID.randomUUID().toString(),
                                                sdk.getAppKey(),
                                                sdk.getConfig().getAppId(),
                                                sdk.getConfig().getSecretKey(),
                                                host,
                                                port);
          if(errorOnStart!= null) {
            arg0.setError(errorOnStart);
            arg0.trigger(Events.startFailed);
          }else {
            // The first start-response check comes 200 ms after the request is written.
            handler.sendEmptyMessageDelayed(MSG_CHECK_START,
                                            POLL_MS*4);
          }
        }
      });
    flow.whenEnter(States.sendingVoice, new ContextHandler<Context>() {
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.sendingVoice.toString());
          // Voice sending starts 350 ms after the start is accepted, then repeats every 350 ms.
          handler.sendEmptyMessageDelayed(MSG_CHECK_VOICE,
                                          VOICE_DELAY_MS);
        }
      });
    flow.whenEnter(States.gettingResult, new ContextHandler<Context>() {
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.gettingResult.toString());
          // 能跑到这里说明客户端成功发送了 start , 余留数据的发送在这点发送 ;
          handler.removeMessages(MSG_CHECK_VOICE);
          arg0.sendVoiceData();
          arg0.resetSendBuffer();
          try {
        	  // A stop that is not fully written is retried by MSG_CHECK_STOP, while result
        	  // polling starts 200 ms later either way.
        	  if(!arg0.sendStop())
                  handler.sendEmptyMessageDelayed(MSG_CHECK_STOP, POLL_MS*4);

        	  handler.sendEmptyMessageDelayed(MSG_CHECK_RESULT,
                                            POLL_MS*4);
          }catch(Exception e) {
            // A channel failure in sendStop ends the session without setting an error, so stopped
            // reports it on the "neither error nor result" path.
            arg0.trigger(Events.getResultFailed);
          }

        }
      });
    flow.whenEnter(States.stopped, new ContextHandler<Context>() {

        @Override
        public void call(Context arg0) throws Exception {
          LogBuffer.instance.debug(TAG, "SM>>"+States.stopped.toString());
          // Blocks every later handler message and makes onEvent ignore events.
          stopped = true;
          if(arg0.getError()!=null) {
            LogBuffer.instance.error(TAG, "error:"+arg0.getError(), arg0.getError().cause);
            HashMap<String, Object> errorMap = Utils.toMap(arg0.getError(), "error");
            // The resolved address, or null, is reported with each outcome.
            errorMap.put("dns", arg0.getResolvedHost()) ;
            // For OnlineCH the flag is reportPort; otherwise it is true only when port differs
            // from the pool's default port.
            boolean push_port = false ;
            if (sdk.getConfig().getOralEvalEnum() == OralEvalEnum.OnlineCH){
                push_port = reportPort  ;
            }else {
                push_port = (port ==
                        OnlineHostAddressPool.getPort(sdk.getConfig().getOralEvalEnum() == OralEvalEnum.OnlineCH)) ? false : true;
            }
            errorMap.put("port", push_port);

            //错误上报
            if(arg0.getLastEvent().equals(Events.dnsFailed)) {
            	Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivError_dns,
                        errorMap);
            }else if(arg0.getLastEvent().equals(Events.connectFailed)) {
            	Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivError_conn,
                        errorMap);
            }else {
            	Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivError_other,
                        errorMap);
            }
          }else if (arg0.getResultText() == null) {
            //verbose模式按手动取消算 不在此处处理

            LogBuffer.instance.error(TAG, "nor error neither result");
            Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivError_other,
                         Utils.toMap(new SDKError(Category.Network,
                                              ERROR_UNKNOWN,
                                              new RuntimeException("unknown")),
                                 "error"));
          }
          else {
            LogBuffer.instance.info(TAG, "result:"+arg0.getResultText());
            // Success: result text plus play URL, the verbose-only result URL, the resolved
            // address and the port flag.
            HashMap<String,Object> map = Utils.toMap(arg0.getResultText(),
                             "result");
            map.put("url", arg0.getResultUrl());
            map.put("online_result_url", arg0.getOnlineResultUrl());// NOTE for verbose mode
            map.put("dns", arg0.getResolvedHost()) ;
            boolean push_port = false ;
            if (sdk.getConfig().getOralEvalEnum() == OralEvalEnum.OnlineCH){
                push_port = reportPort  ;
            }else {
                push_port = (port ==
                        OnlineHostAddressPool.getPort(sdk.getConfig().getOralEvalEnum() == OralEvalEnum.OnlineCH)) ? false : true;
            }
            map.put("port", push_port);
            Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlinePrivResult,
                                                       map);
          }
        }
      });
    // Enters dnsing at once, which runs its callback and starts the message chain.
    flow.start(context);
  }
  boolean stopped = false;
  /**
   * Retry counters belong to the session and are never reset; each stage uses its own.
   */
  int dnsRetries = 0;
  int connectRetries = 0;
  int startRetries = 0;
  int stopRetries = 0;
  /**
   * After stop, verbose mode answers every event with an exCancel error; otherwise only eGetResult
   * acts, marking voice as sent and asking for getResult.
   */
  @Override
  public void onEvent(ExternalEvents event, HashMap<String, Object> data) {

    if(stopped) {
      LogBuffer.instance.info(TAG, "ignore evternal event:"+event);
      if(verbose){
        SDKError errorOnCancel = new SDKError(SDKError.Category.Network,
                                              ERROR_UNKNOWN,
                                              new RuntimeException("connect timeout " + (connectRetries * CONNECT_POLL_MS)));
        Arbitrator.instance.onEvent(
                Arbitrator.ExternalEvents.exCancel,
                Utils.toMap(errorOnCancel, "error"));
      }
    }else {
      LogBuffer.instance.info(TAG, "to handle evternal event:"+event);
      if(ExternalEvents.eGetResult.equals(event)) {
        // Set before the trigger so MSG_CHECK_VOICE also sees it if the transition does not happen
        // here.
        context.setVoiceSent(true);
        context.safeTrigger(Events.getResult);
      }else {
        LogBuffer.instance.warn(TAG, "unhandled event:"+event);
      }
    }
  }

  /**
   * Marks the session stopped and closes the socket, so queued messages and later events no longer
   * drive the flow.
   */
  @Override
  public void onStart() {
    stopped = true;
    context.closeChannel();
  }


  /**
   * Events that callers outside this class send to onEvent.
   */
  public static enum ExternalEvents{
    eGetResult
  }
}
