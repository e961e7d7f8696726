/*
 * Defines a Wire protobuf message that carries connection hosts, page URLs, picture sizes,
 * durations, flags and four repeated nested-message lists, together with its Builder and binary
 * codec. Values come in either through Builder setters followed by build(), or through
 * ProtoAdapter_LiveConfig.decode, which reads the wire tag by tag into a fresh Builder. Both paths
 * end in the LiveConfig constructor, which freezes the four lists into immutable copies. On the
 * way out, encode writes every non-null field in tag order and then the preserved unknown fields,
 * and encodedSize must add up to exactly those bytes. newBuilder reverses construction so a
 * message can be copied and changed, and redact uses it to drop unknown fields and redact nested
 * list elements.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

public final class LiveConfig extends Message<LiveConfig, LiveConfig.Builder> {
    /**
     * The one adapter instance for this type. The constructor hands it to Message, so encoding,
     * decoding and redaction of any LiveConfig run through ProtoAdapter_LiveConfig.
     */
    public static final ProtoAdapter<LiveConfig> ADAPTER = new ProtoAdapter_LiveConfig();

    /**
     * Fixed serial version used when a message instance goes through Java serialization.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ constant names the value a scalar field stands for when it is absent on the
     * wire, but the field itself stays null in that case. encode skips only null, so a field
     * explicitly set to false, 0 or an empty string is still written, and null and the default are
     * not interchangeable when comparing or re-encoding.
     */
    public static final Boolean DEFAULT_IS_ASSISTANT_STAGE_ENABLED = false;

    public static final String DEFAULT_CDN_UPLOAD_FILE_HOST = "";

    public static final String DEFAULT_EXAMINATION_TEACHER_WEB = "";

    public static final String DEFAULT_EXAMINATION_ASISTANT_WEB = "";

    public static final String DEFAULT_EXAMINATION_STUDENT_WEB = "";

    public static final String DEFAULT_REACTIVE_FRAMES_URL = "";

    public static final String DEFAULT_REACTIVE_HOST = "";

    /**
     * The UINT32 fields are held in Java Integer. A wire value above Integer.MAX_VALUE, such as
     * 4294967295, decodes through ProtoAdapter.UINT32 as -1. Arithmetic or comparisons on these
     * fields must treat them as unsigned, for example with Integer.toUnsignedLong.
     */
    public static final Integer DEFAULT_TEACHER_PORTRAIT_WIDTH = 0;

    public static final Integer DEFAULT_TEACHER_PORTRAIT_HEIGHT = 0;

    public static final Integer DEFAULT_TEACHER_SCREEN_WIDTH = 0;

    public static final Integer DEFAULT_TEACHER_SCREEN_HEIGHT = 0;

    public static final String DEFAULT_BASE_URL_AFTER_LIVE = "";

    public static final Integer DEFAULT_REWARD_RANK_LIST_DURATION = 0;

    public static final Integer DEFAULT_VOTE_RANK_LIST_DURATION = 0;

    public static final Integer DEFAULT_SMALL_CLASS_UPLOAD_IMG_CYCLE_MS = 0;

    public static final String DEFAULT_LOGICAL_SHORT_BASE_URL = "";

    public static final String DEFAULT_COURSEWARE_COMMON_ZIP_URL = "";

    public static final Integer DEFAULT_COULD_USE_PK_MAX_LIMIT = 0;

    public static final Boolean DEFAULT_DT_HAS_SEND_VOTE_RANKING_LIST = false;

    public static final Boolean DEFAULT_DT_HAS_SEND_MVP_LIST = false;

    public static final String DEFAULT_MICRO_MEDIUM_BASE_URL = "";

    /**
     * 推流等信息
     */
    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.StreamItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @Nullable
    public List<StreamItem> stream_items;

    /**
     * Every field below is matched by a Builder field and setter of the same name and by a case in
     * the adapter. Adding or changing one means updating the annotation, constructor, equals,
     * hashCode, toString, newBuilder, Builder, encodedSize, encode and decode together, with the
     * same tag number in all of them.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String cdn_upload_file_host;

    /**
     * The Boolean wrapper keeps three states: null when tag 3 was not present, or an explicit true
     * or false. toString and encode leave out only the null state.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Nullable
    public Boolean is_assistant_stage_enabled;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String examination_teacher_web;

    /**
     * The spelling examination_asistant_web is part of the field name and the Builder setter, so
     * changing it changes the Java API but not tag 5 on the wire.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String examination_asistant_web;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String examination_student_web;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String reactive_frames_url;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String reactive_host;

    /**
     * 老师画面尺寸
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer teacher_portrait_width;

    /**
     * Width and height arrive as separate tags, 9 and 10, and each may be null on its own. A
     * reader can therefore see one dimension without the other and must check both.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer teacher_portrait_height;

    /**
     * 老师画布尺寸
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer teacher_screen_width;

    /**
     * Tags 11 and 12 are independent of the portrait pair at 9 and 10. No code here relates the
     * two sizes to each other.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer teacher_screen_height;

    /**
     * No field uses tag 14. decode sends any tag-14 field to its default branch, where it is kept
     * as an unknown field, and encode writes it back unchanged.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String base_url_after_live;

    /**
     * Each tag-15 occurrence on the wire adds one element, in the order received. After
     * construction the list is an immutable copy, so it cannot be changed in place and edits go
     * through newBuilder.
     */
    @WireField(
            tag = 15,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteRewardType#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @Nullable
    public List<VoteRewardType> vote_reward;

    /**
     * Tags from 16 upward take a two-byte key. Tag 16 with varint wire type gives the key 16<<3 =
     * 128, which needs two varint bytes, so a value of 30 costs 2 + 1 = 3 bytes in encodedSize,
     * while the same value at tag 9 costs 1 + 1 = 2.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer reward_rank_list_duration;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer vote_rank_list_duration;

    /**
     * 小班课
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer small_class_upload_img_cycle_ms;

    /**
     * Like the other STRING fields, tag 19 is length-prefixed, and its size in encodedSize counts
     * the UTF-8 bytes, not Java chars.
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String logical_short_base_url;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String courseware_common_zip_url;

    /**
     * Stored as UINT32 like the size and duration fields, so the same unsigned reading applies
     * when comparing it to a count.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer could_use_pk_max_limit;

    /**
     * The element type name ExaminaitonRewardType is used as spelled; its ADAPTER decodes each
     * tag-22 element as a nested message.
     */
    @WireField(
            tag = 22,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ExaminaitonRewardType#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @Nullable
    public List<ExaminaitonRewardType> examination_reward;

    @WireField(
            tag = 23,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CoursewareRewardType#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @Nullable
    public List<CoursewareRewardType> courseware_reward;

    /**
     * Tags 24 and 25 are independent nullable flags, each written only when non-null, whatever its
     * value.
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Nullable
    public Boolean dt_has_send_vote_ranking_list;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Nullable
    public Boolean dt_has_send_mvp_list;

    /**
     * Tag 26 is the highest tag this message knows. Any larger tag received is kept as an unknown
     * field.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String micro_medium_base_url;

    /**
     * Copies every builder field into the message. The builder's four list fields must be
     * non-null, because equals, hashCode and toString later call methods on the lists with no null
     * check. The unknown-field bytes go to Message through super.
     */
    public LiveConfig(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Freezing a copy here means later additions to the builder's list, or to a list passed to
        // a setter, do not show up in this message.
        this.stream_items = Internal.immutableCopyOf("stream_items", builder.stream_items);
        this.cdn_upload_file_host = builder.cdn_upload_file_host;
        this.is_assistant_stage_enabled = builder.is_assistant_stage_enabled;
        this.examination_teacher_web = builder.examination_teacher_web;
        this.examination_asistant_web = builder.examination_asistant_web;
        this.examination_student_web = builder.examination_student_web;
        this.reactive_frames_url = builder.reactive_frames_url;
        this.reactive_host = builder.reactive_host;
        this.teacher_portrait_width = builder.teacher_portrait_width;
        this.teacher_portrait_height = builder.teacher_portrait_height;
        this.teacher_screen_width = builder.teacher_screen_width;
        this.teacher_screen_height = builder.teacher_screen_height;
        this.base_url_after_live = builder.base_url_after_live;
        this.vote_reward = Internal.immutableCopyOf("vote_reward", builder.vote_reward);
        this.reward_rank_list_duration = builder.reward_rank_list_duration;
        this.vote_rank_list_duration = builder.vote_rank_list_duration;
        this.small_class_upload_img_cycle_ms = builder.small_class_upload_img_cycle_ms;
        this.logical_short_base_url = builder.logical_short_base_url;
        this.courseware_common_zip_url = builder.courseware_common_zip_url;
        this.could_use_pk_max_limit = builder.could_use_pk_max_limit;
        this.examination_reward = Internal.immutableCopyOf("examination_reward", builder.examination_reward);
        this.courseware_reward = Internal.immutableCopyOf("courseware_reward", builder.courseware_reward);
        this.dt_has_send_vote_ranking_list = builder.dt_has_send_vote_ranking_list;
        this.dt_has_send_mvp_list = builder.dt_has_send_mvp_list;
        this.micro_medium_base_url = builder.micro_medium_base_url;
    }

    /**
     * Two messages are equal only if their unknown-field bytes match as well as every known field.
     * A message that went through a decoder holding extra tags therefore differs from one built
     * with the same known values.
     */
    @Override
    public boolean equals(Object other) {
        // Same-instance shortcut before any field is compared.
        if (other == this) return true;
        // instanceof also rejects null, so equals(null) returns false without a cast.
        if (!(other instanceof LiveConfig)) return false;
        LiveConfig o = (LiveConfig) other;
        // Internal.equals compares the nullable scalars null-safely. The four lists are compared
        // with List.equals, which checks order and element equality.
        return unknownFields().equals(o.unknownFields())
                && stream_items.equals(o.stream_items)
                && Internal.equals(cdn_upload_file_host, o.cdn_upload_file_host)
                && Internal.equals(is_assistant_stage_enabled, o.is_assistant_stage_enabled)
                && Internal.equals(examination_teacher_web, o.examination_teacher_web)
                && Internal.equals(examination_asistant_web, o.examination_asistant_web)
                && Internal.equals(examination_student_web, o.examination_student_web)
                && Internal.equals(reactive_frames_url, o.reactive_frames_url)
                && Internal.equals(reactive_host, o.reactive_host)
                && Internal.equals(teacher_portrait_width, o.teacher_portrait_width)
                && Internal.equals(teacher_portrait_height, o.teacher_portrait_height)
                && Internal.equals(teacher_screen_width, o.teacher_screen_width)
                && Internal.equals(teacher_screen_height, o.teacher_screen_height)
                && Internal.equals(base_url_after_live, o.base_url_after_live)
                && vote_reward.equals(o.vote_reward)
                && Internal.equals(reward_rank_list_duration, o.reward_rank_list_duration)
                && Internal.equals(vote_rank_list_duration, o.vote_rank_list_duration)
                && Internal.equals(small_class_upload_img_cycle_ms, o.small_class_upload_img_cycle_ms)
                && Internal.equals(logical_short_base_url, o.logical_short_base_url)
                && Internal.equals(courseware_common_zip_url, o.courseware_common_zip_url)
                && Internal.equals(could_use_pk_max_limit, o.could_use_pk_max_limit)
                && examination_reward.equals(o.examination_reward)
                && courseware_reward.equals(o.courseware_reward)
                && Internal.equals(dt_has_send_vote_ranking_list, o.dt_has_send_vote_ranking_list)
                && Internal.equals(dt_has_send_mvp_list, o.dt_has_send_mvp_list)
                && Internal.equals(micro_medium_base_url, o.micro_medium_base_url);
    }

    /**
     * Computes the hash lazily and caches it in Message's hashCode field.
     */
    @Override
    public int hashCode() {
        // A cached value of 0 counts as not yet computed. A message whose hash really is 0 is
        // therefore recomputed on every call, with the same result.
        int result = hashCode;
        if (result == 0) {
            // Fields fold in the same order as equals, each step as result * 37 + fieldHash, with
            // 0 for a null scalar. An empty list contributes List.hashCode() = 1, so for
            // unknown-field hash h and no stream items the first two steps give h * 37 + 1.
            result = unknownFields().hashCode();
            result = result * 37 + stream_items.hashCode();
            result = result * 37 + (cdn_upload_file_host != null ? cdn_upload_file_host.hashCode() : 0);
            result = result * 37 + (is_assistant_stage_enabled != null ? is_assistant_stage_enabled.hashCode() : 0);
            result = result * 37 + (examination_teacher_web != null ? examination_teacher_web.hashCode() : 0);
            result = result * 37 + (examination_asistant_web != null ? examination_asistant_web.hashCode() : 0);
            result = result * 37 + (examination_student_web != null ? examination_student_web.hashCode() : 0);
            result = result * 37 + (reactive_frames_url != null ? reactive_frames_url.hashCode() : 0);
            result = result * 37 + (reactive_host != null ? reactive_host.hashCode() : 0);
            result = result * 37 + (teacher_portrait_width != null ? teacher_portrait_width.hashCode() : 0);
            result = result * 37 + (teacher_portrait_height != null ? teacher_portrait_height.hashCode() : 0);
            result = result * 37 + (teacher_screen_width != null ? teacher_screen_width.hashCode() : 0);
            result = result * 37 + (teacher_screen_height != null ? teacher_screen_height.hashCode() : 0);
            result = result * 37 + (base_url_after_live != null ? base_url_after_live.hashCode() : 0);
            result = result * 37 + vote_reward.hashCode();
            result = result * 37 + (reward_rank_list_duration != null ? reward_rank_list_duration.hashCode() : 0);
            result = result * 37 + (vote_rank_list_duration != null ? vote_rank_list_duration.hashCode() : 0);
            result = result * 37 + (small_class_upload_img_cycle_ms != null ? small_class_upload_img_cycle_ms.hashCode() : 0);
            result = result * 37 + (logical_short_base_url != null ? logical_short_base_url.hashCode() : 0);
            result = result * 37 + (courseware_common_zip_url != null ? courseware_common_zip_url.hashCode() : 0);
            result = result * 37 + (could_use_pk_max_limit != null ? could_use_pk_max_limit.hashCode() : 0);
            result = result * 37 + examination_reward.hashCode();
            result = result * 37 + courseware_reward.hashCode();
            result = result * 37 + (dt_has_send_vote_ranking_list != null ? dt_has_send_vote_ranking_list.hashCode() : 0);
            result = result * 37 + (dt_has_send_mvp_list != null ? dt_has_send_mvp_list.hashCode() : 0);
            result = result * 37 + (micro_medium_base_url != null ? micro_medium_base_url.hashCode() : 0);
            // Caching is only correct while the public fields are left unchanged after the first
            // call; a later assignment to a field would not update the stored hash.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only set fields, skipping null scalars and empty lists, so the output shows what was
     * present rather than every field.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each appended part starts with ", " so that fields can be joined without tracking which
        // one comes first.
        if (!stream_items.isEmpty()) builder.append(", stream_items=").append(stream_items);
        if (cdn_upload_file_host != null) builder.append(", cdn_upload_file_host=").append(cdn_upload_file_host);
        if (is_assistant_stage_enabled != null) builder.append(", is_assistant_stage_enabled=").append(is_assistant_stage_enabled);
        if (examination_teacher_web != null) builder.append(", examination_teacher_web=").append(examination_teacher_web);
        if (examination_asistant_web != null) builder.append(", examination_asistant_web=").append(examination_asistant_web);
        if (examination_student_web != null) builder.append(", examination_student_web=").append(examination_student_web);
        if (reactive_frames_url != null) builder.append(", reactive_frames_url=").append(reactive_frames_url);
        if (reactive_host != null) builder.append(", reactive_host=").append(reactive_host);
        if (teacher_portrait_width != null) builder.append(", teacher_portrait_width=").append(teacher_portrait_width);
        if (teacher_portrait_height != null) builder.append(", teacher_portrait_height=").append(teacher_portrait_height);
        if (teacher_screen_width != null) builder.append(", teacher_screen_width=").append(teacher_screen_width);
        if (teacher_screen_height != null) builder.append(", teacher_screen_height=").append(teacher_screen_height);
        if (base_url_after_live != null) builder.append(", base_url_after_live=").append(base_url_after_live);
        if (!vote_reward.isEmpty()) builder.append(", vote_reward=").append(vote_reward);
        if (reward_rank_list_duration != null) builder.append(", reward_rank_list_duration=").append(reward_rank_list_duration);
        if (vote_rank_list_duration != null) builder.append(", vote_rank_list_duration=").append(vote_rank_list_duration);
        if (small_class_upload_img_cycle_ms != null) builder.append(", small_class_upload_img_cycle_ms=").append(small_class_upload_img_cycle_ms);
        if (logical_short_base_url != null) builder.append(", logical_short_base_url=").append(logical_short_base_url);
        if (courseware_common_zip_url != null) builder.append(", courseware_common_zip_url=").append(courseware_common_zip_url);
        if (could_use_pk_max_limit != null) builder.append(", could_use_pk_max_limit=").append(could_use_pk_max_limit);
        if (!examination_reward.isEmpty()) builder.append(", examination_reward=").append(examination_reward);
        if (!courseware_reward.isEmpty()) builder.append(", courseware_reward=").append(courseware_reward);
        if (dt_has_send_vote_ranking_list != null) builder.append(", dt_has_send_vote_ranking_list=").append(dt_has_send_vote_ranking_list);
        if (dt_has_send_mvp_list != null) builder.append(", dt_has_send_mvp_list=").append(dt_has_send_mvp_list);
        if (micro_medium_base_url != null) builder.append(", micro_medium_base_url=").append(micro_medium_base_url);
        // Replacing the first two characters swaps the leading ", " for the class prefix. With
        // nothing appended, the builder is empty and replace(0, 2, …) still works because the end
        // is clamped, giving "LiveConfig{}".
        return builder.replace(0, 2, "LiveConfig{").append('}').toString();
    }

    /**
     * Returns a Builder preloaded with this message's values and unknown fields, so build() on it
     * unchanged yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The message holds immutable lists, while decode and callers call add() on builder lists.
        // Internal.copyOf gives the builder its own mutable list for each of the four.
        builder.stream_items = Internal.copyOf("stream_items", stream_items);
        builder.cdn_upload_file_host = cdn_upload_file_host;
        builder.is_assistant_stage_enabled = is_assistant_stage_enabled;
        builder.examination_teacher_web = examination_teacher_web;
        builder.examination_asistant_web = examination_asistant_web;
        builder.examination_student_web = examination_student_web;
        builder.reactive_frames_url = reactive_frames_url;
        builder.reactive_host = reactive_host;
        builder.teacher_portrait_width = teacher_portrait_width;
        builder.teacher_portrait_height = teacher_portrait_height;
        builder.teacher_screen_width = teacher_screen_width;
        builder.teacher_screen_height = teacher_screen_height;
        builder.base_url_after_live = base_url_after_live;
        builder.vote_reward = Internal.copyOf("vote_reward", vote_reward);
        builder.reward_rank_list_duration = reward_rank_list_duration;
        builder.vote_rank_list_duration = vote_rank_list_duration;
        builder.small_class_upload_img_cycle_ms = small_class_upload_img_cycle_ms;
        builder.logical_short_base_url = logical_short_base_url;
        builder.courseware_common_zip_url = courseware_common_zip_url;
        builder.could_use_pk_max_limit = could_use_pk_max_limit;
        builder.examination_reward = Internal.copyOf("examination_reward", examination_reward);
        builder.courseware_reward = Internal.copyOf("courseware_reward", courseware_reward);
        builder.dt_has_send_vote_ranking_list = dt_has_send_vote_ranking_list;
        builder.dt_has_send_mvp_list = dt_has_send_mvp_list;
        builder.micro_medium_base_url = micro_medium_base_url;
        // Carries the raw unknown-field bytes over so they survive a copy and re-encode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable staging area for a LiveConfig. Fields are public and can be set directly or through
     * the chained setters, and build() turns the current values into a message.
     */
    public static final class Builder extends Message.Builder<LiveConfig, Builder> {
        public List<StreamItem> stream_items;

        public String cdn_upload_file_host;

        public Boolean is_assistant_stage_enabled;

        public String examination_teacher_web;

        public String examination_asistant_web;

        public String examination_student_web;

        public String reactive_frames_url;

        public String reactive_host;

        public Integer teacher_portrait_width;

        public Integer teacher_portrait_height;

        public Integer teacher_screen_width;

        public Integer teacher_screen_height;

        public String base_url_after_live;

        public List<VoteRewardType> vote_reward;

        public Integer reward_rank_list_duration;

        public Integer vote_rank_list_duration;

        public Integer small_class_upload_img_cycle_ms;

        public String logical_short_base_url;

        public String courseware_common_zip_url;

        public Integer could_use_pk_max_limit;

        public List<ExaminaitonRewardType> examination_reward;

        public List<CoursewareRewardType> courseware_reward;

        public Boolean dt_has_send_vote_ranking_list;

        public Boolean dt_has_send_mvp_list;

        public String micro_medium_base_url;

        /**
         * Starts each list field as an empty mutable list. decode calls add() on these lists
         * directly, and the message constructor needs them non-null.
         */
        public Builder() {
            stream_items = Internal.newMutableList();
            vote_reward = Internal.newMutableList();
            examination_reward = Internal.newMutableList();
            courseware_reward = Internal.newMutableList();
        }

        /**
         * 推流等信息
         */
        public Builder stream_items(List<StreamItem> stream_items) {
            // Rejects a list holding a null element before storing it. Without this, a null entry
            // would get as far as encode.
            Internal.checkElementsNotNull(stream_items);
            // The caller's list is stored by reference until build() copies it. Changing it in
            // between changes what build() sees.
            this.stream_items = stream_items;
            return this;
        }

        public Builder cdn_upload_file_host(String cdn_upload_file_host) {
            this.cdn_upload_file_host = cdn_upload_file_host;
            return this;
        }

        public Builder is_assistant_stage_enabled(Boolean is_assistant_stage_enabled) {
            this.is_assistant_stage_enabled = is_assistant_stage_enabled;
            return this;
        }

        public Builder examination_teacher_web(String examination_teacher_web) {
            this.examination_teacher_web = examination_teacher_web;
            return this;
        }

        public Builder examination_asistant_web(String examination_asistant_web) {
            this.examination_asistant_web = examination_asistant_web;
            return this;
        }

        public Builder examination_student_web(String examination_student_web) {
            this.examination_student_web = examination_student_web;
            return this;
        }

        public Builder reactive_frames_url(String reactive_frames_url) {
            this.reactive_frames_url = reactive_frames_url;
            return this;
        }

        public Builder reactive_host(String reactive_host) {
            this.reactive_host = reactive_host;
            return this;
        }

        /**
         * 老师画面尺寸
         */
        public Builder teacher_portrait_width(Integer teacher_portrait_width) {
            this.teacher_portrait_width = teacher_portrait_width;
            return this;
        }

        public Builder teacher_portrait_height(Integer teacher_portrait_height) {
            this.teacher_portrait_height = teacher_portrait_height;
            return this;
        }

        /**
         * 老师画布尺寸
         */
        public Builder teacher_screen_width(Integer teacher_screen_width) {
            this.teacher_screen_width = teacher_screen_width;
            return this;
        }

        public Builder teacher_screen_height(Integer teacher_screen_height) {
            this.teacher_screen_height = teacher_screen_height;
            return this;
        }

        public Builder base_url_after_live(String base_url_after_live) {
            this.base_url_after_live = base_url_after_live;
            return this;
        }

        public Builder vote_reward(List<VoteRewardType> vote_reward) {
            Internal.checkElementsNotNull(vote_reward);
            this.vote_reward = vote_reward;
            return this;
        }

        public Builder reward_rank_list_duration(Integer reward_rank_list_duration) {
            this.reward_rank_list_duration = reward_rank_list_duration;
            return this;
        }

        public Builder vote_rank_list_duration(Integer vote_rank_list_duration) {
            this.vote_rank_list_duration = vote_rank_list_duration;
            return this;
        }

        /**
         * 小班课
         */
        public Builder small_class_upload_img_cycle_ms(Integer small_class_upload_img_cycle_ms) {
            this.small_class_upload_img_cycle_ms = small_class_upload_img_cycle_ms;
            return this;
        }

        public Builder logical_short_base_url(String logical_short_base_url) {
            this.logical_short_base_url = logical_short_base_url;
            return this;
        }

        public Builder courseware_common_zip_url(String courseware_common_zip_url) {
            this.courseware_common_zip_url = courseware_common_zip_url;
            return this;
        }

        public Builder could_use_pk_max_limit(Integer could_use_pk_max_limit) {
            this.could_use_pk_max_limit = could_use_pk_max_limit;
            return this;
        }

        public Builder examination_reward(List<ExaminaitonRewardType> examination_reward) {
            Internal.checkElementsNotNull(examination_reward);
            this.examination_reward = examination_reward;
            return this;
        }

        public Builder courseware_reward(List<CoursewareRewardType> courseware_reward) {
            Internal.checkElementsNotNull(courseware_reward);
            this.courseware_reward = courseware_reward;
            return this;
        }

        public Builder dt_has_send_vote_ranking_list(Boolean dt_has_send_vote_ranking_list) {
            this.dt_has_send_vote_ranking_list = dt_has_send_vote_ranking_list;
            return this;
        }

        public Builder dt_has_send_mvp_list(Boolean dt_has_send_mvp_list) {
            this.dt_has_send_mvp_list = dt_has_send_mvp_list;
            return this;
        }

        public Builder micro_medium_base_url(String micro_medium_base_url) {
            this.micro_medium_base_url = micro_medium_base_url;
            return this;
        }

        /**
         * Builds a message from the current values. Each call makes a new instance, so the builder
         * can be reused or changed afterwards.
         */
        @Override
        public LiveConfig build() {
            // buildUnknownFields gathers whatever addUnknownField and addUnknownFields put into
            // the builder, including tags decode did not recognise.
            return new LiveConfig(this, super.buildUnknownFields());
        }
    }

    /**
     * Codec for the message. encodedSize, encode and decode must agree on every tag number and
     * scalar adapter, or a round trip would lose or misread fields.
     */
    private static final class ProtoAdapter_LiveConfig extends ProtoAdapter<LiveConfig> {
        ProtoAdapter_LiveConfig() {
            // LENGTH_DELIMITED is the wire type a nested message uses, so a LiveConfig inside
            // another message is written as a length prefix followed by these bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LiveConfig.class);
        }

        /**
         * Returns the byte count encode will write for the value. A null scalar and an empty list
         * each add 0, and the unknown-field bytes are added at their raw size.
         */
        @Override
        public int encodedSize(LiveConfig value) {
            // For a repeated message field, encodedSizeWithTag adds a key, a length prefix and the
            // body for each element, with no packing, so three stream items cost three keys.
            return StreamItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.stream_items)
                    + (value.cdn_upload_file_host != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cdn_upload_file_host) : 0)
                    + (value.is_assistant_stage_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_assistant_stage_enabled) : 0)
                    + (value.examination_teacher_web != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.examination_teacher_web) : 0)
                    + (value.examination_asistant_web != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.examination_asistant_web) : 0)
                    + (value.examination_student_web != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.examination_student_web) : 0)
                    + (value.reactive_frames_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.reactive_frames_url) : 0)
                    + (value.reactive_host != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.reactive_host) : 0)
                    + (value.teacher_portrait_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.teacher_portrait_width) : 0)
                    + (value.teacher_portrait_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(10, value.teacher_portrait_height) : 0)
                    + (value.teacher_screen_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(11, value.teacher_screen_width) : 0)
                    + (value.teacher_screen_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.teacher_screen_height) : 0)
                    + (value.base_url_after_live != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.base_url_after_live) : 0)
                    + VoteRewardType.ADAPTER.asRepeated().encodedSizeWithTag(15, value.vote_reward)
                    + (value.reward_rank_list_duration != null ? ProtoAdapter.UINT32.encodedSizeWithTag(16, value.reward_rank_list_duration) : 0)
                    + (value.vote_rank_list_duration != null ? ProtoAdapter.UINT32.encodedSizeWithTag(17, value.vote_rank_list_duration) : 0)
                    + (value.small_class_upload_img_cycle_ms != null ? ProtoAdapter.UINT32.encodedSizeWithTag(18, value.small_class_upload_img_cycle_ms) : 0)
                    + (value.logical_short_base_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.logical_short_base_url) : 0)
                    + (value.courseware_common_zip_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.courseware_common_zip_url) : 0)
                    + (value.could_use_pk_max_limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(21, value.could_use_pk_max_limit) : 0)
                    + ExaminaitonRewardType.ADAPTER.asRepeated().encodedSizeWithTag(22, value.examination_reward)
                    + CoursewareRewardType.ADAPTER.asRepeated().encodedSizeWithTag(23, value.courseware_reward)
                    + (value.dt_has_send_vote_ranking_list != null ? ProtoAdapter.BOOL.encodedSizeWithTag(24, value.dt_has_send_vote_ranking_list) : 0)
                    + (value.dt_has_send_mvp_list != null ? ProtoAdapter.BOOL.encodedSizeWithTag(25, value.dt_has_send_mvp_list) : 0)
                    + (value.micro_medium_base_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.micro_medium_base_url) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, skipping null scalars. Repeated fields write
         * one tagged entry per element.
         */
        @Override
        public void encode(ProtoWriter writer, LiveConfig value) throws IOException {
            // An empty list writes nothing, so an empty stream_items and a message with no tag-1
            // entries encode the same way.
            StreamItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.stream_items);
            if (value.cdn_upload_file_host != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cdn_upload_file_host);
            if (value.is_assistant_stage_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_assistant_stage_enabled);
            if (value.examination_teacher_web != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.examination_teacher_web);
            if (value.examination_asistant_web != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.examination_asistant_web);
            if (value.examination_student_web != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.examination_student_web);
            if (value.reactive_frames_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.reactive_frames_url);
            if (value.reactive_host != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.reactive_host);
            if (value.teacher_portrait_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.teacher_portrait_width);
            if (value.teacher_portrait_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.teacher_portrait_height);
            if (value.teacher_screen_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.teacher_screen_width);
            if (value.teacher_screen_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.teacher_screen_height);
            if (value.base_url_after_live != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.base_url_after_live);
            VoteRewardType.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.vote_reward);
            if (value.reward_rank_list_duration != null) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.reward_rank_list_duration);
            if (value.vote_rank_list_duration != null) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.vote_rank_list_duration);
            if (value.small_class_upload_img_cycle_ms != null) ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.small_class_upload_img_cycle_ms);
            if (value.logical_short_base_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.logical_short_base_url);
            if (value.courseware_common_zip_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.courseware_common_zip_url);
            if (value.could_use_pk_max_limit != null) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.could_use_pk_max_limit);
            ExaminaitonRewardType.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.examination_reward);
            CoursewareRewardType.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.courseware_reward);
            if (value.dt_has_send_vote_ranking_list != null) ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.dt_has_send_vote_ranking_list);
            if (value.dt_has_send_mvp_list != null) ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.dt_has_send_mvp_list);
            if (value.micro_medium_base_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.micro_medium_base_url);
            // Unknown fields go last as raw bytes, so tags this class does not handle, such as 14
            // or anything above 26, survive a decode followed by an encode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message body into a fresh Builder and builds it once the reader reports the
         * end of this message.
         */
        @Override
        public LiveConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks where this message ends. endMessage must get the
            // same token, which is what keeps nested messages from reading past their own bounds.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the current message's bytes are used up, which ends the
            // loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // Repeated tags append one element per occurrence, in wire order.
                    case 1: builder.stream_items.add(StreamItem.ADAPTER.decode(reader)); break;
                    // Scalar tags go through the setters, so if a tag appears more than once the
                    // last value read wins.
                    case 2: builder.cdn_upload_file_host(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.is_assistant_stage_enabled(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.examination_teacher_web(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.examination_asistant_web(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.examination_student_web(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.reactive_frames_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.reactive_host(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.teacher_portrait_width(ProtoAdapter.UINT32.decode(reader)); break;
                    case 10: builder.teacher_portrait_height(ProtoAdapter.UINT32.decode(reader)); break;
                    case 11: builder.teacher_screen_width(ProtoAdapter.UINT32.decode(reader)); break;
                    case 12: builder.teacher_screen_height(ProtoAdapter.UINT32.decode(reader)); break;
                    case 13: builder.base_url_after_live(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.vote_reward.add(VoteRewardType.ADAPTER.decode(reader)); break;
                    case 16: builder.reward_rank_list_duration(ProtoAdapter.UINT32.decode(reader)); break;
                    case 17: builder.vote_rank_list_duration(ProtoAdapter.UINT32.decode(reader)); break;
                    case 18: builder.small_class_upload_img_cycle_ms(ProtoAdapter.UINT32.decode(reader)); break;
                    case 19: builder.logical_short_base_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.courseware_common_zip_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.could_use_pk_max_limit(ProtoAdapter.UINT32.decode(reader)); break;
                    case 22: builder.examination_reward.add(ExaminaitonRewardType.ADAPTER.decode(reader)); break;
                    case 23: builder.courseware_reward.add(CoursewareRewardType.ADAPTER.decode(reader)); break;
                    case 24: builder.dt_has_send_vote_ranking_list(ProtoAdapter.BOOL.decode(reader)); break;
                    case 25: builder.dt_has_send_mvp_list(ProtoAdapter.BOOL.decode(reader)); break;
                    case 26: builder.micro_medium_base_url(ProtoAdapter.STRING.decode(reader)); break;
                    // Any tag without a case is read in its own wire encoding and stored as an
                    // unknown field rather than skipped, which lets encode write it back.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the message started above. Stopping early without this call would leave the
            // reader out of step with the enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy with each nested list element redacted by its own adapter and all unknown
         * fields dropped. Scalar fields carry no redaction marking here and are kept as they are.
         */
        @Override
        public LiveConfig redact(LiveConfig value) {
            // newBuilder gives mutable list copies, so redaction can change elements without
            // touching the original message.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.stream_items, StreamItem.ADAPTER);
            Internal.redactElements(builder.vote_reward, VoteRewardType.ADAPTER);
            Internal.redactElements(builder.examination_reward, ExaminaitonRewardType.ADAPTER);
            Internal.redactElements(builder.courseware_reward, CoursewareRewardType.ADAPTER);
            // Unknown fields are dropped because their contents cannot be inspected for what to
            // redact.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
