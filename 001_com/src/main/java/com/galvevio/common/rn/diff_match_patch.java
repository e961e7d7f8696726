package com.galvevio.common.rn;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads patches in the text form of the diff-match-patch format and applies them to a bundle
 * file. Each patch is applied where its whole context and deleted text occur in the text; the
 * occurrence nearest the expected position wins. A patch whose text is not found is skipped and
 * reported false in the result.
 */
public class diff_match_patch {

    private static final Pattern PATCH_HEADER = Pattern.compile("^@@ -(\\d+),?(\\d*) \\+(\\d+),?(\\d*) @@$");

    public enum Operation {
        DELETE, INSERT, EQUAL
    }

    public static class Diff {
        public Operation operation;
        public String text;

        public Diff(Operation operation, String text) {
            this.operation = operation;
            this.text = text;
        }
    }

    public static class Patch {
        public LinkedList<Diff> diffs = new LinkedList<>();
        public int start1;
        public int start2;
        public int length1;
        public int length2;
    }

    /**
     * Parses the text form ("@@ -a,b +c,d @@" headers followed by lines starting with ' ', '-' or
     * '+', their text %-encoded). Throws IllegalArgumentException on a malformed header or line.
     */
    public List<Patch> patch_fromText(String textline) throws IllegalArgumentException {
        LinkedList<Patch> patches = new LinkedList<>();
        if (textline == null || textline.length() == 0) {
            return patches;
        }
        String[] lines = textline.split("\n");
        int index = 0;
        while (index < lines.length) {
            Matcher m = PATCH_HEADER.matcher(lines[index]);
            if (!m.matches()) {
                throw new IllegalArgumentException("Invalid patch string: " + lines[index]);
            }
            Patch patch = new Patch();
            patches.add(patch);
            patch.start1 = Integer.parseInt(m.group(1));
            if (m.group(2).length() == 0) {
                patch.start1--;
                patch.length1 = 1;
            } else if (m.group(2).equals("0")) {
                patch.length1 = 0;
            } else {
                patch.start1--;
                patch.length1 = Integer.parseInt(m.group(2));
            }
            patch.start2 = Integer.parseInt(m.group(3));
            if (m.group(4).length() == 0) {
                patch.start2--;
                patch.length2 = 1;
            } else if (m.group(4).equals("0")) {
                patch.length2 = 0;
            } else {
                patch.start2--;
                patch.length2 = Integer.parseInt(m.group(4));
            }
            index++;

            while (index < lines.length) {
                String line = lines[index];
                if (line.length() == 0) {
                    index++;
                    continue;
                }
                char sign = line.charAt(0);
                if (sign == '@') {
                    break;
                }
                String text = decode(line.substring(1));
                if (sign == '-') {
                    patch.diffs.add(new Diff(Operation.DELETE, text));
                } else if (sign == '+') {
                    patch.diffs.add(new Diff(Operation.INSERT, text));
                } else if (sign == ' ') {
                    patch.diffs.add(new Diff(Operation.EQUAL, text));
                } else {
                    throw new IllegalArgumentException("Invalid patch mode '" + sign + "' in: " + text);
                }
                index++;
            }
        }
        return patches;
    }

    /**
     * Returns {patched text (String), one flag per patch telling whether it applied (boolean[])}.
     */
    public Object[] patch_apply(LinkedList<Patch> patches, String text) {
        boolean[] results = new boolean[patches == null ? 0 : patches.size()];
        if (patches == null || patches.isEmpty() || text == null) {
            return new Object[]{text, results};
        }
        StringBuilder result = new StringBuilder(text);
        int delta = 0;
        int x = 0;
        for (Patch patch : patches) {
            String text1 = beforeText(patch);
            String text2 = afterText(patch);
            int expectedLoc = patch.start2 + delta;
            int loc = nearestIndexOf(result, text1, expectedLoc);
            if (loc == -1) {
                results[x] = false;
                // The next patches keep their positions relative to the unpatched text.
                delta -= patch.length2 - patch.length1;
            } else {
                results[x] = true;
                // Later patches are looked for with the same offset from their stated position.
                delta = loc - patch.start2;
                result.replace(loc, loc + text1.length(), text2);
            }
            x++;
        }
        return new Object[]{result.toString(), results};
    }

    private static String beforeText(Patch patch) {
        StringBuilder text = new StringBuilder();
        for (Diff diff : patch.diffs) {
            if (diff.operation != Operation.INSERT) {
                text.append(diff.text);
            }
        }
        return text.toString();
    }

    private static String afterText(Patch patch) {
        StringBuilder text = new StringBuilder();
        for (Diff diff : patch.diffs) {
            if (diff.operation != Operation.DELETE) {
                text.append(diff.text);
            }
        }
        return text.toString();
    }

    /**
     * Index of the occurrence of pattern nearest to loc, or -1 when there is none.
     */
    private static int nearestIndexOf(StringBuilder text, String pattern, int loc) {
        loc = Math.max(0, Math.min(loc, text.length()));
        if (pattern.length() == 0) {
            return loc;
        }
        int after = text.indexOf(pattern, loc);
        int before = text.lastIndexOf(pattern, loc);
        if (after == -1) {
            return before;
        }
        if (before == -1) {
            return after;
        }
        return (loc - before) <= (after - loc) ? before : after;
    }

    private static String decode(String text) {
        try {
            // '+' stands for itself in this format, so it is kept from turning into a space.
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new Error("This system does not support UTF-8.", e);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Illegal escape in patch_fromText: " + text, e);
        }
    }
}
