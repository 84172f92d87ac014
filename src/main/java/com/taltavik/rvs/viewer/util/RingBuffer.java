/*
 * Fixed-size ring of short samples where putAll stores a whole chunk or rejects it, and takeAll
 * hands out exactly mTakeSize samples or null. One slot is kept free so that equal read and write
 * indexes mean empty.
 */
package com.taltavik.rvs.viewer.util;

/**
 * 环形缓冲区
 *
 */
public class RingBuffer {

    private int mCapacity;
    private short[] mBuffer;
    private int mWriteIndex;// 写指针
    private int mReadIndex;// 读指针

    /**
     * Chunk length of every successful takeAll; mTaken is reused, so each call overwrites the
     * array returned before.
     */
    private int mTakeSize;
    private short[] mTaken;

    public RingBuffer(int capacity, int takeSize) {
        mCapacity = capacity;
        mTakeSize = takeSize;

        mBuffer = new short[mCapacity];
        mTaken = new short[mTakeSize];

        mWriteIndex = 0;
        mReadIndex = 0;
    }

    public boolean putAll(short[] data, int len) {

        int R = mReadIndex;
        int W = mWriteIndex;

        if (W >= R) {
            // The +1 keeps the free slot: with capacity 10 and both indexes at 0, at most 9
            // samples are accepted.
            if (W + len + 1 <= mCapacity) { // 空间充足
                System.arraycopy(data, 0, mBuffer, W, len);
                mWriteIndex += len;
            } else if ((W + len) % mCapacity < R) { // 满足条件,由于当读指针跟写指针指向同一个地址时,就无法分辨
                // 是数据还是缓冲区,因此写入后,缓冲区应留一空位
                System.arraycopy(data, 0, mBuffer, W, mCapacity - W);
                // Copies to the front only when the chunk runs past the end: capacity 10, read 4,
                // write 8 and length 5 put 2 at the end and 3 at the front, leaving the write
                // index at 3.
                if (len - (mCapacity - W) > 0) {
                    System.arraycopy(data, mCapacity - W, mBuffer, 0, len - (mCapacity - W));
                }
                mWriteIndex = (mWriteIndex + len) % mCapacity;
            } else {// 覆盖未读数据
                return false;
            }
        } else { // R > W
            if (W + len < R) { // 空间充足
                System.arraycopy(data, 0, mBuffer, W, len);
                mWriteIndex += len;
            } else { // 空间不足,放弃写入
                return false;
            }
        }

        return true;
    }

    /**
     * @return short[mTakeSize] 如果不够最小长度,则不取出，返回null
     */
    public short[] takeAll() {

        int R = mReadIndex;
        int W = mWriteIndex;

        if (R == W) {
            // 缓冲区里暂时没有数据
            return null;
        }

        if (R < W && R + mTakeSize <= W) {
            // 未读数据充足, W 在 R 的前面
            System.arraycopy(mBuffer, R, mTaken, 0, mTakeSize);
            mReadIndex += mTakeSize;

            return mTaken;
        }

        // With the read index ahead, everything up to the end is unread, so only the capacity
        // needs checking.
        if (R > W && R + mTakeSize <= mCapacity) {
            // 未读数据充足,且数据不跨区域, R 在 W 前面
            System.arraycopy(mBuffer, R, mTaken, 0, mTakeSize);
            mReadIndex = (mReadIndex + mTakeSize) % mCapacity;

            return mTaken;
        }

        // Wrapped read: capacity 10, read 8, write 5 and take 4 copy 2 from the end and 2 from the
        // front, leaving the read index at 2.
        if (R > W && (R + mTakeSize) % mCapacity <= W) {
            // 未读数据充足,但数据跨区域, R 在 W 前面
            System.arraycopy(mBuffer, R, mTaken, 0, mCapacity - R);
            System.arraycopy(mBuffer, 0, mTaken, mCapacity - R, mTakeSize - (mCapacity - R));
            mReadIndex = (mReadIndex + mTakeSize) % mCapacity;

            return mTaken;
        }

        // 未读数据不足,不拷贝数据
        return null;
    }

}
