// Stand-in for expandablerecyclerview's com.bignerdranch.expandablerecyclerview.Model.ParentListItem (the served 2.1.1
// AAR is built on the old support-library RecyclerView, which doesn't link against AndroidX): a parent row and its
// children.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
