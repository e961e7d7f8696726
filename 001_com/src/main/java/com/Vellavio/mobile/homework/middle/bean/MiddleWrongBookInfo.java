/*
 * Models a wrong-question book as a list of titled sections, each holding entries with a category,
 * link, title, icon and corrected and total counts. Every level is Serializable, so the whole tree
 * can be passed as one object. Most accessors read or write a field directly. The icon getter and
 * setter of an entry instead each build an AspectJ join point and hand the work to SafeAspectJ's
 * around advice through a closure, so the join point descriptors set up at class load must exist
 * before either is called.
 */
package com.Vellavio.mobile.homework.middle.bean;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Top level of the tree; the section list stays null until setItems is called or a deserializer
 * fills it.
 */
public class MiddleWrongBookInfo implements Serializable {
    private List<WrongBookItemsBean> items;

    public List<WrongBookItemsBean> getItems() {
        return items;
    }

    public void setItems(List<WrongBookItemsBean> items) {
        this.items = items;
    }

    /**
     * One section: a heading plus the entries listed under it.
     */
    public static class WrongBookItemsBean implements Serializable {
        private List<ItemsBean> items;
        private String title;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class ItemsBean implements Serializable {
            /**
             * Static join point descriptors for getIcon and setIcon; being static they are not
             * part of the serialized state, and they stay null until initJoinPoints runs.
             */
            private static JoinPoint.StaticPart getIconJoinPoint = null;
            private static JoinPoint.StaticPart setIconJoinPoint = null;
            private String category;
            private int corrected_count;
            private String icon;
            private String link;
            private String title;
            private int total_count;

            static {
                // Runs once when the class loads, so getIcon and setIcon never hand makeJP a null
                // descriptor.
                initJoinPoints();
            }

            private static void initJoinPoints() {
                // The factory records the source file name and owning class; each makeSJP call
                // describes one method's signature (name, declaring type, parameter types and
                // names, return type) for the join points later built on every call.
                Factory factory = new Factory("MiddleWrongBookInfo.java", ItemsBean.class);
                getIconJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo$WrongBookItemsBean$ItemsBean", "", "", "", "java.lang.String"), 101);
                setIconJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo$WrongBookItemsBean$ItemsBean", "java.lang.String", "icon", "", "void"), 105);
            }

            /**
             * The plain field read and write, kept as static helpers that take the entry and the
             * join point as explicit arguments.
             */
            static final String getIconBody(ItemsBean bean, JoinPoint point) {
                return bean.icon;
            }

            static final void setIconBody(ItemsBean bean, String icon, JoinPoint point) {
                bean.icon = icon;
            }

            public String getCategory() {
                return category;
            }

            public int getCorrected_count() {
                return corrected_count;
            }

            // 经 SafeAspectJ 切面执行
            public String getIcon() {
                try {
                    // Builds a per-call join point with this entry as both this and target, then
                    // lets the around advice run a closure holding the entry and the join point;
                    // whatever the advice returns is cast to String.
                    JoinPoint makeJP = Factory.makeJP(getIconJoinPoint, this, this);
                    SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
                    return (String) aspectOf.aroundJoinPoint(new GetIconClosure2(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared) {
                    // Anything the advice throws, checked or not, leaves unchanged through
                    // rethrow.
                    throw rethrow(undeclared);
                }
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCorrected_count(int corrected_count) {
                this.corrected_count = corrected_count;
            }

            // 经 SafeAspectJ 切面执行
            public void setIcon(String icon) {
                try {
                    // Same pattern as getIcon, with the new icon added as the join point argument
                    // and to the closure state; the advice's return value is discarded.
                    JoinPoint makeJP = Factory.makeJP(setIconJoinPoint, this, this, icon);
                    SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
                    aspectOf.aroundJoinPoint(new SetIconClosure2(new Object[]{this, icon, makeJP}).linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
