/*
 * Resolves this module's data-binding layouts to binding classes, and maps view tags back to
 * layout ids. getDataBinder turns a layout resource id into a local index from 1 to 13 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the single expected string for
 * that layout and builds the matching binding. getLayoutId does the reverse through
 * LayoutTags.tagToLayoutId. The two tables and the switch list the same thirteen layouts, so
 * adding a layout means changing all three. convertBrIdToString names the two variable ids, and
 * collectDependencies returns three other mappers.
 */
package com.selravo.usercenter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.binding.DecorationVMBinding;
import com.selravo.usercenter.binding.EditViewBindingImpl;
import com.selravo.usercenter.binding.MineFinancialAdditionInfoBinding;
import com.selravo.usercenter.binding.MineFinancialOverViewBindingImpl;
import com.selravo.usercenter.binding.MineHorizontalAdBindingImpl;
import com.selravo.usercenter.binding.MineHorizontalAdsBinding;
import com.selravo.usercenter.binding.MinePersonalInfoBinding;
import com.selravo.usercenter.binding.MineSystemBindingImpl;
import com.selravo.usercenter.binding.MineSystemChildBinding;
import com.selravo.usercenter.binding.MineVerticalAdsBindingImpl;
import com.selravo.usercenter.binding.MineVerticalAdsChildBinding;
import com.selravo.usercenter.binding.ShareBindingImpl;
import com.selravo.usercenter.binding.UserCenterListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for a missing key, so
   * the indices start at 1 and 0 means the layout is not one of these. The capacity 13 equals the
   * number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each index here must equal a case label in getDataBinder; for example,
    // usercenter_item_system is 12 and is built by case 12.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_dialog_fragment_edit, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_dialog_image_share, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_fragment_usercenter, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_additional_info, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_child_system, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_child_vetical_ad, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_decoration, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_finance_overview, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_horizontal_ad, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_horizontal_ads, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_personal_info, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_system, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercenter_item_vertical_ads, 13);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For R.layout.usercenter_item_decoration this gives 7. For any id not in the table it gives
    // 0, the check below fails and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a view with no tag throws instead of returning null, because the tag
      // decides which binding is valid.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag ending in _0. Any other tag value for that layout
      // throws IllegalArgumentException, naming the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/usercenter_dialog_fragment_edit_0".equals(tag)) {
            return new EditViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_dialog_fragment_edit is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/usercenter_dialog_image_share_0".equals(tag)) {
            return new ShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_dialog_image_share is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/usercenter_fragment_usercenter_0".equals(tag)) {
            return new UserCenterListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_fragment_usercenter is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/usercenter_item_additional_info_0".equals(tag)) {
            return new MineFinancialAdditionInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_additional_info is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/usercenter_item_child_system_0".equals(tag)) {
            return new MineSystemChildBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_child_system is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/usercenter_item_child_vetical_ad_0".equals(tag)) {
            return new MineVerticalAdsChildBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_child_vetical_ad is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/usercenter_item_decoration_0".equals(tag)) {
            return new DecorationVMBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_decoration is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/usercenter_item_finance_overview_0".equals(tag)) {
            return new MineFinancialOverViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_finance_overview is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/usercenter_item_horizontal_ad_0".equals(tag)) {
            return new MineHorizontalAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_horizontal_ad is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/usercenter_item_horizontal_ads_0".equals(tag)) {
            return new MineHorizontalAdsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_horizontal_ads is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/usercenter_item_personal_info_0".equals(tag)) {
            return new MinePersonalInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_personal_info is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/usercenter_item_system_0".equals(tag)) {
            return new MineSystemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_system is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/usercenter_item_vertical_ads_0".equals(tag)) {
            return new MineVerticalAdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_item_vertical_ads is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when localizedLayoutId is 0, because every stored index from 1 to 13
    // has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. This overload has no switch, so after the check even
      // a known layout with a tagged first view returns null.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same no-layout value that getDataBinder uses.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/usercenter_item_system_0" gives R.layout.usercenter_item_system. The
    // Integer is unboxed only after the null check, so a missing tag cannot throw
    // NullPointerException.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 names the catch-all "_all" entry and 1 names viewModel; any other id returns null.
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "viewModel";
      default:
        return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added, each a new instance on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravo.wjz.basicres.DataBinderMapperImpl());
    result.add(new com.lanrovan.wjz.common.DataBinderMapperImpl());
    return result;
  }
  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag with the resource id as value.
   * Because it is a nested class, its map is built only when getLayoutId first reads it, not when
   * the outer class loads.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(13);
    static {
      // Every tag here must equal the string tested in the matching getDataBinder case, or
      // getLayoutId and getDataBinder will disagree about a view.
      tagToLayoutId.put("layout/usercenter_dialog_fragment_edit_0", R.layout.usercenter_dialog_fragment_edit);
      tagToLayoutId.put("layout/usercenter_dialog_image_share_0", R.layout.usercenter_dialog_image_share);
      tagToLayoutId.put("layout/usercenter_fragment_usercenter_0", R.layout.usercenter_fragment_usercenter);
      tagToLayoutId.put("layout/usercenter_item_additional_info_0", R.layout.usercenter_item_additional_info);
      tagToLayoutId.put("layout/usercenter_item_child_system_0", R.layout.usercenter_item_child_system);
      tagToLayoutId.put("layout/usercenter_item_child_vetical_ad_0", R.layout.usercenter_item_child_vetical_ad);
      tagToLayoutId.put("layout/usercenter_item_decoration_0", R.layout.usercenter_item_decoration);
      tagToLayoutId.put("layout/usercenter_item_finance_overview_0", R.layout.usercenter_item_finance_overview);
      tagToLayoutId.put("layout/usercenter_item_horizontal_ad_0", R.layout.usercenter_item_horizontal_ad);
      tagToLayoutId.put("layout/usercenter_item_horizontal_ads_0", R.layout.usercenter_item_horizontal_ads);
      tagToLayoutId.put("layout/usercenter_item_personal_info_0", R.layout.usercenter_item_personal_info);
      tagToLayoutId.put("layout/usercenter_item_system_0", R.layout.usercenter_item_system);
      tagToLayoutId.put("layout/usercenter_item_vertical_ads_0", R.layout.usercenter_item_vertical_ads);
    }
  }
}
