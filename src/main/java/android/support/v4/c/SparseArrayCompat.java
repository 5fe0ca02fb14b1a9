/*
 * Maps int keys to objects using two parallel arrays that are kept sorted by key and searched by
 * binary search. Removal only marks a slot with the shared DELETED sentinel and sets mGarbage.
 * Before they return, size, keyAt and valueAt call gc to move the live pairs to the front, so
 * their indexes count only live pairs. get and remove search the uncompacted range and treat a
 * DELETED slot as absent.
 */
package android.support.v4.c;

/**
 * 以int为key、Object为value的键值对容器。内部有两个数组，mKeys和mValues，其中，mKeys是int型的数组，mValues是Object型的数组。
 * 对mKeys的查找是通过二分查找的方法，因此mKeys需要保持有序排列。另外不会对传进来的key做任何装箱操作。
 */
public final class SparseArrayCompat {
    /**
     * Compared by identity, so no stored value can be mistaken for this sentinel.
     */
    private static final Object DELETED = new Object();
    /**
     * Set to true by remove and removeAt when they mark a slot; cleared by gc and clear.
     */
    private boolean mGarbage = false;

    /**
     * mKeys用来存储一个一个的key(用以查找)
     * mValues用来存储一个一个的Object
     */
    private int[] mKeys;
    private Object[] mValues;

    /**
     * 当前保存的键值对数量(包括已被标记为DELETED但还未经gc清理的项)
     * 在具体操作中,要保证Keys和Values同时增加或同时删除
     */
    private int mSize;

    public SparseArrayCompat() {
        this(10);
    }

    /**
     * 在构造方法中初始化创建了mKeys和mValue数组,并且数组大小相同, mKeys只初始化了数组在堆中的上限, 而并不是数组中存储的数据
     * @param initialCapacity 未使用, 数组大小总是由idealIntArraySize(10)计算
     */
    private SparseArrayCompat(int initialCapacity) {
        // idealIntArraySize(10) gives 13: 40 rounds up to 64-12=52, and 52/4=13, so both arrays
        // start with 13 slots.
        int n = idealIntArraySize(10);
        mKeys = new int[n];
        mValues = new Object[n];
        mSize = 0;
    }

    /**
     * 二分查找算法
     * @param array 就是mKeys数组
     * @param start 未使用, 查找总是从下标0开始
     * @param size 就是mKeys中存的数据的个数
     * @param value 就是key
     * @return 大于等于0代表找到的下标, 小于0代表没有找到(-[给定键应该插入位置的索引+1])
     */
    private static int binarySearch(int[] array, int start, int size, int value) {
        int minIndex = -1;
        int maxIndex = size;
        int middle;
        // Invariant: array[minIndex] < value and array[maxIndex] >= value, with -1 and size acting
        // as virtual ends; the loop stops once they are adjacent. Example with keys {3,7,9} and
        // value 8: middle 1 (7<8) sets min to 1, then middle 2 (9>=8) sets max to 2, and the loop
        // ends.
        while (maxIndex - minIndex > 1) {
            middle = (maxIndex + minIndex) / 2;
            if (array[middle] < value) {
                minIndex = middle;
            } else {
                maxIndex = middle;
            }
        }
        // maxIndex is now the first slot not less than value. In the example array[2]=9 differs
        // from 8, so the result is ~2 = -3, meaning 8 would be inserted at index 2. An empty range
        // returns ~0 = -1.
        if (maxIndex == size) {
            maxIndex = ~size;
        } else if (array[maxIndex] != value) {
            maxIndex = ~maxIndex;
        }
        return maxIndex;
    }

    /**
     * 将所有未被标记为DELETED的键值对依次前移合并在一起, 并把mSize更新为有效数据的个数
     */
    private void gc() {
        int n = mSize;
        int o = 0;
        int[] keys = mKeys;
        Object[] values = mValues;

        // Example: values {A, DELETED, B} with n=3. A stays at 0, slot 1 is skipped, B moves to 1,
        // and mSize becomes 2.
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            /**
             * 将有效的key和value依次前移
             */
            if (val != DELETED) {
                // No copy is needed until a deleted slot has been passed, because before that the
                // source and destination are the same slot.
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                }

                o++;
            }
        }

        /**
         * 标记删除置为false
         */
        mGarbage = false;
        mSize = o;
    }

    /**
     * 把need*4向上取到第一个不小于它的(2^n - 12)(n从4到31), 再除以4返回
     * @param need 就是数组大小
     * @return 返回计算后的数组大小
     */
    private static int idealIntArraySize(int need) {
        need = 4 * need;
        int n;
        int roundedDownSize;
        for (n = 4; n < 32; n++) {
            // Candidate sizes are 4, 20, 52 and 116 for n = 4, 5, 6 and 7; the first candidate not
            // below need is chosen.
            roundedDownSize = (1 << n) - 12;
            if (need <= roundedDownSize) {
                need = roundedDownSize;
                break;
            }
        }
        return need / 4;
    }


    /**
     * 获取SparseArrayCompat对象内装载了多少对数据
     * 这里面是带着gc()操作的，所以size不包含删除项
     * @return 返回一个数值
     */
    public final int size() {
        if (mGarbage) {
            gc();
        }
        return mSize;
    }

    /**
     * 根据key查找value
     * 使用二分查找算法在数组中查找key,然后根据下标索引返回value对象
     * @param key 你要寻找的key
     * @return 返回value, 没有找到或已被删除时返回null
     */
    public final Object get(int key) {
        int i = binarySearch(mKeys, 0, mSize, key);
        // mSize still counts DELETED slots, so the search still finds a removed key, and the
        // sentinel check reports it as null.
        return (i < 0 || mValues[i] == DELETED) ? null : mValues[i];
    }


    /**
     * 清理缓存   也是一个直接赋空的 没有删除key
     */
    public final void clear() {
        int n = mSize;
        Object[] values = mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        // Keys stay in the array, but with mSize at 0 every later search sees an empty range.
        mSize = 0;
        mGarbage = false;
    }


    /**
     * 根据key删除项   不是真的删除  只是标记为DELETED
     */
    public final void remove(int key) {
        int i = binarySearch(mKeys, 0, mSize, key);
        // Removing a key that is absent or already removed changes nothing and leaves mGarbage as
        // it was.
        if (i >= 0 && mValues[i] != DELETED) {
            mValues[i] = DELETED;
            mGarbage = true;
        }
    }


    /**
     * 根据下标删除项
     */
    public final void removeAt(int index) {
        // No gc runs here, so index also counts DELETED slots left by earlier removals.
        if (mValues[index] != DELETED) {
            mValues[index] = DELETED;
            mGarbage = true;
        }
    }


    /**
     * 根据下标获取key
     */
    public final int keyAt(int index) {
        // Compacting first makes index count only live pairs.
        if (mGarbage) {
            gc();
        }
        return mKeys[index];
    }


    /**
     * 根据下标获取value
     */
    public final Object valueAt(int index) {
        if (mGarbage) {
            gc();
        }
        return mValues[index];
    }
}
