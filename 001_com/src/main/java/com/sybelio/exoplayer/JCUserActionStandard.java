package com.sybelio.exoplayer;

/**
 * The user-action listener of the standard player views; it receives the same events as
 * {@link JCUserAction}.
 */
public interface JCUserActionStandard extends JCUserAction {
}
