package Cysaren.Dual.Util;

import Cysaren.Dual.Bean.Record;

import java.util.Comparator;

/**
 * Orders records by sortKey ascending. A null key is caught instead of throwing and sorts
 * last.
 */
final class RecordAscComparator
        implements Comparator
{

    private static int compareRecords(Record a, Record b)
    {
        int result = 0;
        try
        {
            result = a.sortKey.compareTo(b.sortKey);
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
        return compareRecords((Record) a, (Record) b);
    }
}
