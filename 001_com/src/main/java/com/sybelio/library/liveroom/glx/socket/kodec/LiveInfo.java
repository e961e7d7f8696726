/*
 * Defines the course information message with its nested Config and Stream messages, and the
 * adapters that size, write, read and redact them in protobuf form. LiveInfo holds a Config under
 * tag 5 and Config holds a Stream under tag 3, so each outer adapter calls the inner ADAPTER for
 * that tag. All three messages are immutable: a Builder collects field values, build() copies them
 * and any kept unknown fields into a new instance, and newBuilder() reverses this for edits.
 * Decoding also runs through a Builder, and tags the code does not know are kept and written back
 * on encode.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

/**
 * 课程信息
 */
public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
  /**
   * Adapter for this message type; the constructor hands it to Message, so encoding an instance
   * goes through ProtoAdapter_LiveInfo.
   */
  public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

  /**
   * Fixed version id for Java serialization of the message.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Proto default values; neither decode nor build applies them, so a field absent from the input
   * stays null and readers must fall back to these constants themselves.
   */
  public static final String DEFAULT_COURSE_NAME = "";

  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Boolean DEFAULT_IS_ACTIVITY = false;

  public static final Float DEFAULT_USER_RATIO = 0.0f;

  public static final Integer DEFAULT_SUBJECT_TYPE = 0;

  public static final Boolean DEFAULT_IS_PET_ENABLED = false;

  /**
   * Tag numbers identify each field on the wire and must match the cases in ProtoAdapter_LiveInfo.
   * Adding a field means updating the constructor, newBuilder, equals, hashCode, toString, the
   * Builder and all four adapter methods together.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String course_name;

  /**
   * Stored as an int64 varint: 0 takes one byte after the tag byte, larger values take more, and
   * any negative value takes ten.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  /**
   * Written as an int32 varint; a negative value is sign-extended to ten bytes, so type = -1 costs
   * eleven bytes with its tag.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Nested message written length-delimited under tag 5; when null, nothing is written for it.
   */
  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveInfo$Config#ADAPTER"
  )
  public final Config config;

  /**
   * A set flag costs two bytes, tag plus one varint byte, even when false; only null leaves it out
   * of the output.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_activity;

  /**
   * Written as a fixed 32-bit float, so a set value always costs five bytes with its one-byte tag,
   * whatever the number.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float user_ratio;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer subject_type;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_pet_enabled;

  /**
   * Copies every field from the builder by reference; the values are immutable boxed numbers,
   * strings and messages, and later setter calls on the builder only reassign its own fields, so
   * they do not reach this instance.
   */
  public LiveInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.course_name = builder.course_name;
    this.begin_time = builder.begin_time;
    this.end_time = builder.end_time;
    this.type = builder.type;
    this.config = builder.config;
    this.is_activity = builder.is_activity;
    this.user_ratio = builder.user_ratio;
    this.subject_type = builder.subject_type;
    this.is_pet_enabled = builder.is_pet_enabled;
  }

  /**
   * Seeds a builder with the same values and unknown fields, so a copy with one change is
   * newBuilder().end_time(x).build(); the nested config instance is shared, not copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.course_name = course_name;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.type = type;
    builder.config = config;
    builder.is_activity = is_activity;
    builder.user_ratio = user_ratio;
    builder.subject_type = subject_type;
    builder.is_pet_enabled = is_pet_enabled;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the kept unknown bytes match as well as all nine fields; Internal.equals
   * counts two nulls as equal, and config is compared through Config.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfo)) return false;
    LiveInfo o = (LiveInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(course_name, o.course_name)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(type, o.type)
        && Internal.equals(config, o.config)
        && Internal.equals(is_activity, o.is_activity)
        && Internal.equals(user_ratio, o.user_ratio)
        && Internal.equals(subject_type, o.subject_type)
        && Internal.equals(is_pet_enabled, o.is_pet_enabled);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field; 0 doubles as "not yet
   * computed", so a message whose hash is 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with 0 for null, and int overflow wraps.
      // With unknown-field hash h0 and only course_name set, with hash c, the result is (h0 * 37 +
      // c) * 37^8.
      result = result * 37 + (course_name != null ? course_name.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (config != null ? config.hashCode() : 0);
      result = result * 37 + (is_activity != null ? is_activity.hashCode() : 0);
      result = result * 37 + (user_ratio != null ? user_ratio.hashCode() : 0);
      result = result * 37 + (subject_type != null ? subject_type.hashCode() : 0);
      result = result * 37 + (is_pet_enabled != null ? is_pet_enabled.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Appends only non-null fields, each prefixed with ", ", so absent fields do not appear at all.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (course_name != null) builder.append(", course_name=").append(course_name);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (type != null) builder.append(", type=").append(type);
    if (config != null) builder.append(", config=").append(config);
    if (is_activity != null) builder.append(", is_activity=").append(is_activity);
    if (user_ratio != null) builder.append(", user_ratio=").append(user_ratio);
    if (subject_type != null) builder.append(", subject_type=").append(subject_type);
    if (is_pet_enabled != null) builder.append(", is_pet_enabled=").append(is_pet_enabled);
    // The replace swaps the first ", " for the class name: ", course_name=a" becomes
    // "LiveInfo{course_name=a}". With no field set the buffer is empty, replace clips its end to
    // the length, and the result is "LiveInfo{}".
    return builder.replace(0, 2, "LiveInfo{").append('}').toString();
  }

  /**
   * Mutable collector for LiveInfo values; assigning a public field and calling its setter do the
   * same thing, and unset fields stay null.
   */
  public static final class Builder extends Message.Builder<LiveInfo, Builder> {
    public String course_name;

    public Long begin_time;

    public Long end_time;

    public Integer type;

    public Config config;

    public Boolean is_activity;

    public Float user_ratio;

    public Integer subject_type;

    public Boolean is_pet_enabled;

    public Builder() {
    }

    /**
     * Each setter assigns without checks and returns this so calls can be chained; passing null
     * clears the field.
     */
    public Builder course_name(String course_name) {
      this.course_name = course_name;
      return this;
    }

    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder config(Config config) {
      this.config = config;
      return this;
    }

    public Builder is_activity(Boolean is_activity) {
      this.is_activity = is_activity;
      return this;
    }

    public Builder user_ratio(Float user_ratio) {
      this.user_ratio = user_ratio;
      return this;
    }

    public Builder subject_type(Integer subject_type) {
      this.subject_type = subject_type;
      return this;
    }

    public Builder is_pet_enabled(Boolean is_pet_enabled) {
      this.is_pet_enabled = is_pet_enabled;
      return this;
    }

    /**
     * Creates the immutable message from the current values plus any unknown fields added by
     * decode or newBuilder.
     */
    @Override
    public LiveInfo build() {
      return new LiveInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Config
   */
  public static final class Config extends Message<Config, Config.Builder> {
    /**
     * Used by LiveInfo's adapter for tag 5 and handed to Message by the Config constructor.
     */
    public static final ProtoAdapter<Config> ADAPTER = new ProtoAdapter_Config();

    private static final long serialVersionUID = 0L;

    /**
     * As in LiveInfo, decode does not apply these, so an absent provider or third_id reads as
     * null.
     */
    public static final Integer DEFAULT_PROVIDER = 0;

    public static final String DEFAULT_THIRD_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer provider;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String third_id;

    /**
     * Nested message for tag 3, encoded through Stream.ADAPTER inside Config's own
     * length-delimited bytes.
     */
    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Stream#ADAPTER"
    )
    public final Stream stream;

    /**
     * Copies builder values by reference, as LiveInfo's constructor does.
     */
    public Config(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.provider = builder.provider;
      this.third_id = builder.third_id;
      this.stream = builder.stream;
    }

    /**
     * Returns a builder seeded with this message's values and unknown fields; the Stream instance
     * is shared.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.provider = provider;
      builder.third_id = third_id;
      builder.stream = stream;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when unknown bytes, provider, third_id and the nested Stream all match; the
     * Stream part uses Stream.equals.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Config)) return false;
      Config o = (Config) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(provider, o.provider)
          && Internal.equals(third_id, o.third_id)
          && Internal.equals(stream, o.stream);
    }

    /**
     * Cached with 0 as the unset marker, like LiveInfo.hashCode; the stream's own hash is folded
     * in last.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (provider != null ? provider.hashCode() : 0);
        result = result * 37 + (third_id != null ? third_id.hashCode() : 0);
        result = result * 37 + (stream != null ? stream.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints only non-null fields, e.g. "Config{provider=1}"; with no field set the result is
     * "Config{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (provider != null) builder.append(", provider=").append(provider);
      if (third_id != null) builder.append(", third_id=").append(third_id);
      if (stream != null) builder.append(", stream=").append(stream);
      return builder.replace(0, 2, "Config{").append('}').toString();
    }

    /**
     * Mutable collector for Config; unset fields stay null until build() copies them.
     */
    public static final class Builder extends Message.Builder<Config, Builder> {
      public Integer provider;

      public String third_id;

      public Stream stream;

      public Builder() {
      }

      public Builder provider(Integer provider) {
        this.provider = provider;
        return this;
      }

      public Builder third_id(String third_id) {
        this.third_id = third_id;
        return this;
      }

      public Builder stream(Stream stream) {
        this.stream = stream;
        return this;
      }

      @Override
      public Config build() {
        return new Config(this, super.buildUnknownFields());
      }
    }

    /**
     * Protobuf codec for Config, declared length-delimited because Config is sent as an embedded
     * message.
     */
    private static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
      ProtoAdapter_Config() {
        super(FieldEncoding.LENGTH_DELIMITED, Config.class);
      }

      /**
       * Sum of each set field's tagged size plus the raw unknown bytes; provider = 1 alone gives
       * 2. It must agree with encode, because the enclosing writer emits this number as Config's
       * length prefix before calling encode.
       */
      @Override
      public int encodedSize(Config value) {
        return (value.provider != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.provider) : 0)
            + (value.third_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.third_id) : 0)
            + (value.stream != null ? Stream.ADAPTER.encodedSizeWithTag(3, value.stream) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes set fields in tag order 1 to 3, then appends the unknown bytes as read, so a
       * decoded message re-encodes with its unknown fields after the known ones.
       */
      @Override
      public void encode(ProtoWriter writer, Config value) throws IOException {
        if (value.provider != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.provider);
        if (value.third_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.third_id);
        if (value.stream != null) Stream.ADAPTER.encodeWithTag(writer, 3, value.stream);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads fields until nextTag returns -1 at the end of this message's bytes, passing each to
       * a Builder; if a tag occurs twice, the later value replaces the earlier one.
       */
      @Override
      public Config decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // beginMessage limits the reader to this message's bytes and returns a token;
        // endMessage(token) must follow the loop to return to the enclosing message.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.provider(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.third_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.stream(Stream.ADAPTER.decode(reader)); break;
            // Any other tag is read with the raw codec for its wire type and kept as an unknown
            // field, so encode can write it back unchanged.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Returns a copy with unknown fields cleared and the nested Stream redacted; this method
       * leaves provider and third_id as they are.
       */
      @Override
      public Config redact(Config value) {
        Builder builder = value.newBuilder();
        if (builder.stream != null) builder.stream = Stream.ADAPTER.redact(builder.stream);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Stream
   */
  public static final class Stream extends Message<Stream, Stream.Builder> {
    /**
     * Used by Config's adapter for tag 3 and handed to Message by the Stream constructor.
     */
    public static final ProtoAdapter<Stream> ADAPTER = new ProtoAdapter_Stream();

    private static final long serialVersionUID = 0L;

    /**
     * Proto defaults for the four strings; decode leaves absent ones null instead of using these.
     */
    public static final String DEFAULT_TEACHER_PASS = "";

    public static final String DEFAULT_STUDENT_PASS = "";

    public static final String DEFAULT_ASSISTANT_PASS = "";

    public static final String DEFAULT_PATROL_PASS = "";

    /**
     * The four string fields take tags 1 to 4 in declaration order, and the adapter cases must use
     * the same numbers.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_pass;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String student_pass;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String assistant_pass;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String patrol_pass;

    /**
     * Copies builder strings by reference; strings are immutable, so later builder changes do not
     * affect this message.
     */
    public Stream(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.teacher_pass = builder.teacher_pass;
      this.student_pass = builder.student_pass;
      this.assistant_pass = builder.assistant_pass;
      this.patrol_pass = builder.patrol_pass;
    }

    /**
     * Returns a builder holding the same four strings and unknown fields.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.teacher_pass = teacher_pass;
      builder.student_pass = student_pass;
      builder.assistant_pass = assistant_pass;
      builder.patrol_pass = patrol_pass;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when unknown bytes and all four strings match, with null equal to null.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Stream)) return false;
      Stream o = (Stream) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(teacher_pass, o.teacher_pass)
          && Internal.equals(student_pass, o.student_pass)
          && Internal.equals(assistant_pass, o.assistant_pass)
          && Internal.equals(patrol_pass, o.patrol_pass);
    }

    /**
     * Same cached 37-multiplier hash as the other messages, folding the four strings in tag order.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (teacher_pass != null ? teacher_pass.hashCode() : 0);
        result = result * 37 + (student_pass != null ? student_pass.hashCode() : 0);
        result = result * 37 + (assistant_pass != null ? assistant_pass.hashCode() : 0);
        result = result * 37 + (patrol_pass != null ? patrol_pass.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints each non-null field as name=value, e.g. "Stream{student_pass=x}", and prints
     * "Stream{}" when none is set.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (teacher_pass != null) builder.append(", teacher_pass=").append(teacher_pass);
      if (student_pass != null) builder.append(", student_pass=").append(student_pass);
      if (assistant_pass != null) builder.append(", assistant_pass=").append(assistant_pass);
      if (patrol_pass != null) builder.append(", patrol_pass=").append(patrol_pass);
      return builder.replace(0, 2, "Stream{").append('}').toString();
    }

    /**
     * Mutable collector for Stream; unset strings stay null.
     */
    public static final class Builder extends Message.Builder<Stream, Builder> {
      public String teacher_pass;

      public String student_pass;

      public String assistant_pass;

      public String patrol_pass;

      public Builder() {
      }

      public Builder teacher_pass(String teacher_pass) {
        this.teacher_pass = teacher_pass;
        return this;
      }

      public Builder student_pass(String student_pass) {
        this.student_pass = student_pass;
        return this;
      }

      public Builder assistant_pass(String assistant_pass) {
        this.assistant_pass = assistant_pass;
        return this;
      }

      public Builder patrol_pass(String patrol_pass) {
        this.patrol_pass = patrol_pass;
        return this;
      }

      @Override
      public Stream build() {
        return new Stream(this, super.buildUnknownFields());
      }
    }

    /**
     * Codec for Stream: four optional strings plus preserved unknown fields.
     */
    private static final class ProtoAdapter_Stream extends ProtoAdapter<Stream> {
      ProtoAdapter_Stream() {
        super(FieldEncoding.LENGTH_DELIMITED, Stream.class);
      }

      /**
       * Each set string costs one tag byte, a varint length and its UTF-8 bytes, so teacher_pass
       * "abc" adds 1 + 1 + 3 = 5 bytes.
       */
      @Override
      public int encodedSize(Stream value) {
        return (value.teacher_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_pass) : 0)
            + (value.student_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.student_pass) : 0)
            + (value.assistant_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.assistant_pass) : 0)
            + (value.patrol_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.patrol_pass) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes set strings in tag order 1 to 4, then the unknown bytes.
       */
      @Override
      public void encode(ProtoWriter writer, Stream value) throws IOException {
        if (value.teacher_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_pass);
        if (value.student_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.student_pass);
        if (value.assistant_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.assistant_pass);
        if (value.patrol_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.patrol_pass);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Same read loop as Config's decode: known tags go to their setters, other tags are kept as
       * unknown fields, and endMessage closes the bracket opened by beginMessage.
       */
      @Override
      public Stream decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.teacher_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.student_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.assistant_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.patrol_pass(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Stream has no nested messages, so redacting only drops unknown fields and keeps all four
       * strings.
       */
      @Override
      public Stream redact(Stream value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Top-level codec for LiveInfo; it delegates tag 5 to Config.ADAPTER, which delegates tag 3 to
   * Stream.ADAPTER.
   */
  private static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {
    ProtoAdapter_LiveInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class);
    }

    /**
     * Total bytes that encode will write: each set field's tagged size plus unknown bytes. For
     * course_name "ab" (1+1+2 = 4), begin_time 0 (2) and is_activity false (2), the total is 8.
     */
    @Override
    public int encodedSize(LiveInfo value) {
      return (value.course_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.course_name) : 0)
          + (value.begin_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.begin_time) : 0)
          + (value.end_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.end_time) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
          + (value.config != null ? Config.ADAPTER.encodedSizeWithTag(5, value.config) : 0)
          + (value.is_activity != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_activity) : 0)
          + (value.user_ratio != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(7, value.user_ratio) : 0)
          + (value.subject_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.subject_type) : 0)
          + (value.is_pet_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_pet_enabled) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes set fields in tag order 1 to 9, with config written as a length-prefixed block
     * through Config.ADAPTER.
     */
    @Override
    public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
      if (value.course_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.course_name);
      if (value.begin_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.begin_time);
      if (value.end_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      if (value.config != null) Config.ADAPTER.encodeWithTag(writer, 5, value.config);
      if (value.is_activity != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_activity);
      if (value.user_ratio != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.user_ratio);
      if (value.subject_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.subject_type);
      if (value.is_pet_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_pet_enabled);
      // Unknown bytes go last, whatever tags they carry.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Builds a LiveInfo by reading tagged fields into a Builder until the reader reports the end
     * of the message.
     */
    @Override
    public LiveInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage below; skipping that call would leave the reader limited
      // to this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.course_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Config's adapter brackets its own bytes with beginMessage and endMessage; a second tag
          // 5 replaces the first Config.
          case 5: builder.config(Config.ADAPTER.decode(reader)); break;
          case 6: builder.is_activity(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.user_ratio(ProtoAdapter.FLOAT.decode(reader)); break;
          case 8: builder.subject_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.is_pet_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          // Unrecognised tags are decoded with the raw codec for their wire type and stored so
          // they survive re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redacts config, and through it the Stream, and drops unknown fields at all three levels;
     * every known field value is kept.
     */
    @Override
    public LiveInfo redact(LiveInfo value) {
      Builder builder = value.newBuilder();
      if (builder.config != null) builder.config = Config.ADAPTER.redact(builder.config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
