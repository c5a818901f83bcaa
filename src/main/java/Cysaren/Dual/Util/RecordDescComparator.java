package Cysaren.Dual.Util;

import Cysaren.Dual.Bean.Record;

import java.util.Comparator;

/**
 * Orders records by sortKey descending. A null key is caught instead of throwing and sorts
 * last.
 */
final class RecordDescComparator
        implements Comparator
{

    private static int compareRecordsDescending(Record a, Record b)
    {
        int result = 0;
        try
        {
            result = b.sortKey.compareTo(a.sortKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = a.sortKey == null ? (b.sortKey == null ? 0 : 1) : -1;
        }
        return result;
    }

    public final int compare(Object a, Object b)
    {
        return compareRecordsDescending((Record) a, (Record) b);
    }
}
