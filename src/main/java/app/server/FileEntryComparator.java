/*
 * Orders three kinds of entries by the mode fixed at construction. Modes 0 and 1 order files with
 * directories first, then by name ascending or descending. Mode 2 orders strings, putting those
 * with a leading number and '#' first. Any other mode orders Epginfo programme entries by start
 * time. The raw Comparator casts both arguments to the type its mode expects, so callers must pair
 * each mode with the right element type or a ClassCastException results.
 */
package app.server;

import com.github.tvbox.osc.bean.Epginfo;

import java.io.File;
import java.util.Comparator;

public final class FileEntryComparator implements Comparator
{
    public final int sortMode;

    public FileEntryComparator(int sortMode)
    {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        switch (sortMode)
        {
            case 0:
            {
                File file1 = (File) o1;
                File file2 = (File) o2;
                // A directory sorts before a file; names then compare case-sensitively, so "B"
                // sorts before "a".
                if (file1.isDirectory() && file2.isFile())
                {
                    return -1;
                }
                if (file1.isFile() && file2.isDirectory())
                {
                    return 1;
                }
                // 如果都是文件夹或者都是文件，则按名称排序
                return file1.getName().compareTo(file2.getName());
            }
            case 1:
            {
                File file1 = (File) o1;
                File file2 = (File) o2;
                if (file1.isDirectory() && file2.isFile())
                {
                    return -1;
                }
                if (file1.isFile() && file2.isDirectory())
                {
                    return 1;
                }
                // 如果都是文件夹或者都是文件，则按名称排序
                return file2.getName().compareTo(file1.getName());
            }
            case 2:
            {
                String str1 = (String) o1;
                String str2 = (String) o2;
                //判断是否为数字+#开头
                boolean isNumber1 = str1.matches("\\d+#.*");
                boolean isNumber2 = str2.matches("\\d+#.*");
                if (isNumber1 && isNumber2)
                {
                    //数字+#开头的话，进行两者比较
                    int num1 = Integer.parseInt(str1.split("#")[0]);
                    int num2 = Integer.parseInt(str2.split("#")[0]);
                    // Text after a second '#' is ignored; a string ending in "#" compares as empty.
                    if (num1 == num2) return str1.split("#", -1)[1].compareTo(str2.split("#", -1)[1]);
                    else return Integer.compare(num1, num2);
                } else if (isNumber1)
                {
                    //数字+#开头的字符串优先
                    return -1;
                } else if (isNumber2)
                {
                    return 1;
                }
                // Neither string is prefixed, so plain lexical order applies.
                return str1.compareTo(str2);
            }
            default:
            {
                Epginfo epg1 = (Epginfo) o1;
                Epginfo epg2 = (Epginfo) o2;
                // Ascending start time, so earlier programmes come first.
                return Long.compare(epg1.startTimeMillis, epg2.startTimeMillis);
            }
        }
    }

}
