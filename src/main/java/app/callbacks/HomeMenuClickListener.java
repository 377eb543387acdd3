/*
 * Routes the home screen's menu buttons to four actions, chosen by the integer given at
 * construction. Those actions are: open the store page, open a web page, show the intro screen, or
 * share a recommendation text. The share path builds an indented multi-line message and then
 * strips it the way a trim-indent helper would. It drops blank first and last lines and removes
 * the smallest common leading whitespace, before the text goes into a plain-text SEND intent.
 * Every path casts the held activity reference to HomeActivity, so the host must wrap that
 * activity type.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import refs.ActivityRef;

public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * 0 opens the store listing, 1 opens the web page, 2 starts AppIntroActivity, and any other
     * value shares a text.
     */
    public final int actionId;
    /**
     * Read afresh on every click and cast to HomeActivity; a host holding any other activity type
     * fails with ClassCastException.
     */
    public final ActivityRef host;

    public HomeMenuClickListener(ActivityRef activityRef, int i) {
        this.actionId = i;
        this.host = activityRef;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.actionId) {
                case 0: {
                    HomeActivity activity = (HomeActivity) this.host.activity;
                    // A market: URI addressed by this app's own package name, so the listing shown
                    // is always the running app's.
                    Uri data = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", data);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the viewer opens in its own
                    // task.
                    intent.addFlags(268435456);
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app handles the market: scheme. Duration 1 is
                        // Toast.LENGTH_LONG.
                        Toast.makeText(activity, "Impossible to find an application for the market", 1).show();
                        return;
                    }
                }
                case 1: {
                    HomeActivity activity = (HomeActivity) this.host.activity;
                    Uri data2 = Uri.parse("https://developer.example/");
                    Intent intent2 = new Intent("android.intent.action.VIEW", data2);
                    intent2.addFlags(268435456);
                    try {
                        activity.startActivity(intent2);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        // Uses the same toast text as the store case when no app can view the web
                        // link.
                        Toast.makeText(activity, "Impossible to find an application for the market", 1).show();
                        return;
                    }
                }
                case 2: {
                    HomeActivity activity = (HomeActivity) this.host.activity;
                    // Explicit intent with no ActivityNotFoundException handling here; any failure
                    // propagates out of onClick.
                    activity.startActivity(new Intent(activity, AppIntroActivity.class));
                    return;
                }
                default: {
                    HomeActivity activity = (HomeActivity) this.host.activity;
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("text/plain");
                    intent3.addFlags(524288);
                    // Begins with a newline and indents both text lines by the same run of spaces.
                    // It ends with a line that holds only spaces, which the trimming below
                    // removes.
                    String message = "\n           Let me recommend you an awesome application\n           https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n            ";

                    // Strip the common leading indent and the blank first/last lines from the share text
                    Iterator<String> lineIterator = Arrays.asList(message.split("\r\n|\n|\r", -1)).iterator();
                    // Collects the split pieces into a list. The -1 split limit keeps trailing
                    // empty pieces, so blank first and last lines are still seen and can be
                    // dropped.
                    List<String> lines;
                    if (!lineIterator.hasNext()) {
                        lines = Collections.emptyList();
                    } else {
                        String first = lineIterator.next();
                        if (!lineIterator.hasNext()) {
                            lines = Collections.singletonList(first);
                        } else {
                            List<String> allLines = new ArrayList<>();
                            allLines.add(first);
                            while (lineIterator.hasNext()) {
                                allLines.add(lineIterator.next());
                            }
                            lines = allLines;
                        }
                    }
                    // Only lines containing at least one non-whitespace character count towards
                    // the common indent, so the blank edge lines cannot force it to zero.
                    List<String> nonBlankLines = new ArrayList<>();
                    for (String line : lines) {
                        for (int i = 0; i < line.length(); i++) {
                            char c = line.charAt(i);
                            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                                nonBlankLines.add(line);
                                break;
                            }
                        }
                    }
                    // Indent is the count of leading whitespace characters. The -1 marker for an
                    // all-whitespace line falls back to the full length, though lines kept in the
                    // filtered list always contain a non-whitespace character.
                    List<Integer> indents = new ArrayList<>(nonBlankLines.size());
                    for (String line : nonBlankLines) {
                        int indent = 0;
                        while (true) {
                            if (indent >= line.length()) {
                                indent = -1;
                                break;
                            }
                            char c = line.charAt(indent);
                            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                                break;
                            }
                            indent++;
                        }
                        if (indent == -1) {
                            indent = line.length();
                        }
                        indents.add(indent);
                    }
                    // Smallest indent across text lines; with no text lines it stays null and
                    // becomes 0, so nothing is stripped. For example, two lines indented by 11
                    // give 11.
                    Integer minIndent = null;
                    for (Integer indent : indents) {
                        if (minIndent == null || minIndent.compareTo(indent) > 0) {
                            minIndent = indent;
                        }
                    }
                    int minIndentValue = minIndent != null ? minIndent : 0;
                    int length = message.length();
                    // Only the first and last lines may be dropped, and only when they are
                    // entirely whitespace; blank lines in the middle would be kept.
                    int lastIndex = lines.size() - 1;
                    List<String> trimmedLines = new ArrayList<>();
                    int index = 0;
                    for (String line : lines) {
                        int nextIndex = index + 1;
                        // Guards against the int counter wrapping negative on an extremely long
                        // list.
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        String trimmed;
                        trim: {
                            // A whitespace-only edge line leaves the block with a null result,
                            // which drops it. An edge line with text falls through to normal
                            // indent removal.
                            if (index == 0 || index == lastIndex) {
                                int j = 0;
                                while (true) {
                                    if (j >= line.length()) {
                                        trimmed = null;
                                        break trim;
                                    }
                                    char c = line.charAt(j);
                                    if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                                        break;
                                    }
                                    j++;
                                }
                            }
                            if (minIndentValue < 0) {
                                throw new IllegalArgumentException("Requested character count " + minIndentValue + " is less than zero.");
                            }
                            // Removes at most the line's own length, so a line shorter than the
                            // common indent becomes empty instead of throwing.
                            int count = line.length();
                            if (minIndentValue <= count) {
                                count = minIndentValue;
                            }
                            trimmed = line.substring(count);
                        }
                        if (trimmed != null) {
                            trimmedLines.add(trimmed);
                        }
                        index = nextIndex;
                    }
                    // Joins the kept lines with "\n" and no prefix or suffix. The result is two
                    // lines: the recommendation sentence and the store URL with this package name.
                    StringBuilder builder = new StringBuilder(length);
                    builder.append("");
                    int appended = 0;
                    for (Object element : trimmedLines) {
                        boolean isText = true;
                        // The separator is written before every element except the first, so there
                        // is no trailing newline.
                        if (++appended > 1) {
                            builder.append("\n");
                        }
                        // Every element is a String, so the CharSequence branch is the one taken;
                        // the Character and toString branches only cover other element types.
                        if (element != null) {
                            isText = element instanceof CharSequence;
                        }
                        if (isText) {
                            builder.append((CharSequence) element);
                            continue;
                        }
                        if (element instanceof Character) {
                            builder.append(((Character) element).charValue());
                            continue;
                        }
                        builder.append(element.toString());
                    }
                    builder.append("");
                    // Placed in EXTRA_TEXT, which share targets read for plain-text content.
                    intent3.putExtra("android.intent.extra.TEXT", builder.toString());
                    intent3.addFlags(268435456);
                    // Sent directly rather than through a chooser; if nothing handles SEND for
                    // text/plain, the exception propagates.
                    activity.startActivity(intent3);
                    return;
                }
            }
        } catch (Throwable th) {
            // Rethrows unchanged, so any exception from the branches above still reaches the
            // caller.
            throw th;
        }
    }
}
