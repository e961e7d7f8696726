/*
 * Three link kinds: link, mention and self.
 */
package com.sybelio.middle.student.dubbing.view.expandTextView.mode;

public enum LinkType {
    LINK_TYPE,
    MENTION_TYPE,
    SELF
}
