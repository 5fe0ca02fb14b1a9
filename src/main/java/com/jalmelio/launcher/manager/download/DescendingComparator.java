/*
 * Orders PageEntry objects by count, highest first: counts 9 and 5 put 9 ahead, and equal counts
 * compare as 0.
 */
package com.jalmelio.launcher.manager.download;

import com.jalmelio.launcher.manager.beans.PageEntry;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
	
	@Override
	public final int compare(Object left, Object right)
	{
		PageEntry le = (PageEntry)left;
		PageEntry re = (PageEntry)right;
		if(le.count < re.count)
			return 1;
		else
			return le.count > re.count ? -1 : 0;
	}
	
	public DescendingComparator()
	{
		super();
	}

}
