/*
 * Renders a mixed list of knowledge entries, where each DubbingKnowledge item reports its own type
 * through getItemType. The constructor registers one layout per type value, the base adapter
 * inflates the matching layout for each item, and convert fills that layout from the item's
 * fields.
 */
package com.sybelio.middle.student.dubbing.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;

import java.util.List;

/**
 * 视频配音知识点界面 Adapter
 */
public class DubbingKnowledgeAdapter extends BaseMultiItemQuickAdapter<DubbingKnowledge, BaseViewHolder> {

    private Context mContext;

    public DubbingKnowledgeAdapter(Context context, List<DubbingKnowledge> data) {
        super(data);

        mContext = context;

        // Each type constant gets its own layout here, and the value an item returns from
        // getItemType decides which of these layouts is inflated for it.
        addItemType(DubbingKnowledge.GROUP, R.layout.item_dubbing_knowledge_group);
        addItemType(DubbingKnowledge.WORD, R.layout.item_dubbing_knowledge_word);
        addItemType(DubbingKnowledge.GRAMMAR, R.layout.item_dubbing_knowledge_grammar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DubbingKnowledge item) {
        // Switches on the holder's view type, which came from this item's getItemType, so each
        // branch fills the layout registered for that type.
        switch (holder.getItemViewType()) {
            case DubbingKnowledge.GROUP:
                TextView tvGroupName = holder.getView(R.id.tv_knowledge_group_name);
                tvGroupName.setText(item.title);
                break;
            case DubbingKnowledge.WORD:
                TextView tvWord = holder.getView(R.id.tv_knowledge_word);
                TextView tvWordTranslation = holder.getView(R.id.tv_knowledge_word_translation);

                tvWord.setText(item.word);
                tvWordTranslation.setText(item.des);

                break;
            // Grammar rows use the same word and des fields that word rows use, but show them in
            // different views.
            case DubbingKnowledge.GRAMMAR:
                TextView tvGrammarName = holder.getView(R.id.tv_knowledge_grammar);
                TextView tvGrammarContent = holder.getView(R.id.tv_knowledge_grammar_translation);

                tvGrammarName.setText(item.word);
                tvGrammarContent.setText(item.des);

                break;
        }
    }
}
