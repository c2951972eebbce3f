/*
 * Holds direct references to every view of the find-password screen layout, so code can reach them
 * as fields instead of looking each one up by id. A subclass calls the protected constructor once
 * with the root view and all child views. The constructor forwards the first three arguments to
 * ViewDataBinding and stores each view in a public final field of the same name, after which the
 * set of references never changes. The title bar is held as its own nested FormBaseBinding rather
 * than as a plain view.
 */
package com.nortetor.ip360.activity.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance exists only through a subclass that calls the constructor below with
 * the layout's views; this class adds only the stored references on top of ViewDataBinding.
 */
public abstract class ActivityFindpwdBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned only in the constructor, so each reference is fixed for the
   * life of the binding; a field is null only if the subclass passed null for it.
   */
  public final Button btnNext;

  /**
   * Nine check boxes, numbered One to Nine in declaration and constructor order; which check box
   * on screen each one holds depends only on the argument order the subclass uses.
   */
  public final CheckBox checkBoxOne;

  public final CheckBox checkBoxTwo;

  public final CheckBox checkBoxThree;

  public final CheckBox checkBoxFour;

  public final CheckBox checkBoxFive;

  public final CheckBox checkBoxSix;

  public final CheckBox checkBoxSeven;

  public final CheckBox checkBoxEight;

  public final CheckBox checkBoxNine;

  /**
   * Fifteen edit texts are declared here; a sixteenth, editTextSixteen, is declared later among
   * the text views and takes that later position in the constructor as well.
   */
  public final EditText editTextOne;

  public final EditText editTextTwo;

  public final EditText editTextThree;

  public final EditText editTextFour;

  public final EditText editTextFive;

  public final EditText editTextSix;

  public final EditText editTextSeven;

  public final EditText editTextEight;

  public final EditText editTextNine;

  public final EditText editTextTen;

  public final EditText editTextEleven;

  public final EditText editTextTwelve;

  public final EditText editTextThirteen;

  public final EditText editTextFourteen;

  public final EditText editTextFifteen;

  /**
   * Six image views, numbered in the same order they appear in the constructor.
   */
  public final ImageView imageViewOne;

  public final ImageView imageViewTwo;

  public final ImageView imageViewThree;

  public final ImageView imageViewFour;

  public final ImageView imageViewFive;

  public final ImageView imageViewSix;

  /**
   * Plain View references, typed only as View, so a caller gets no widget-specific methods without
   * a cast.
   */
  public final View viewOne;

  public final View viewTwo;

  /**
   * Linear layouts are numbered One to Seventeen, but the run is split by titleBar after linearTwo
   * and by the three relative layouts before linearSeventeen.
   */
  public final LinearLayout linearOne;

  public final LinearLayout linearTwo;

  /**
   * Nested binding rather than a view: its own child views are reached through this binding's
   * fields, not as fields of this class.
   */
  public final FormBaseBinding titleBar;

  public final LinearLayout linearThree;

  public final LinearLayout linearFour;

  public final LinearLayout linearFive;

  public final LinearLayout linearSix;

  public final LinearLayout linearSeven;

  public final LinearLayout linearEight;

  public final LinearLayout linearNine;

  public final LinearLayout linearTen;

  public final LinearLayout linearEleven;

  public final LinearLayout linearTwelve;

  public final LinearLayout linearThirteen;

  public final LinearLayout linearFourteen;

  public final LinearLayout linearFifteen;

  public final LinearLayout linearSixteen;

  /**
   * Three relative layouts, placed between linearSixteen and linearSeventeen in both field and
   * parameter order.
   */
  public final RelativeLayout relativeOne;

  public final RelativeLayout relativeTwo;

  public final RelativeLayout relativeThree;

  public final LinearLayout linearSeventeen;

  /**
   * Single scroll view reference, stored like the others with no extra handling.
   */
  public final ScrollView scrollView;

  /**
   * Text views run One to Twenty-Five; editTextSixteen sits between textEleven and textTwelve, so
   * the text views are not contiguous in the parameter list.
   */
  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  /**
   * Declared out of sequence with the other edit texts, so it must be passed in this position,
   * right after textEleven.
   */
  public final EditText editTextSixteen;

  public final TextView textTwelve;

  public final TextView textThirteen;

  public final TextView textFourteen;

  public final TextView textFifteen;

  public final TextView textSixteen;

  public final TextView textSeventeen;

  public final TextView textEighteen;

  public final TextView textNineteen;

  public final TextView textTwenty;

  public final TextView textTwentyOne;

  public final TextView textTwentyTwo;

  public final TextView textTwentyThree;

  public final TextView textTwentyFour;

  public final TextView textTwentyFive;

  /**
   * Parameters arrive in field-declaration order. Many share a type, so swapping two arguments of
   * the same type still compiles and silently wires the wrong view to a field; callers must keep
   * the exact order.
   */
  protected ActivityFindpwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree,
      CheckBox checkBoxFour, CheckBox checkBoxFive, CheckBox checkBoxSix, CheckBox checkBoxSeven,
      CheckBox checkBoxEight, CheckBox checkBoxNine, EditText editTextOne, EditText editTextTwo,
      EditText editTextThree, EditText editTextFour, EditText editTextFive, EditText editTextSix,
      EditText editTextSeven, EditText editTextEight, EditText editTextNine, EditText editTextTen,
      EditText editTextEleven, EditText editTextTwelve, EditText editTextThirteen,
      EditText editTextFourteen, EditText editTextFifteen, ImageView imageViewOne,
      ImageView imageViewTwo, ImageView imageViewThree, ImageView imageViewFour,
      ImageView imageViewFive, ImageView imageViewSix, View viewOne, View viewTwo,
      LinearLayout linearOne, LinearLayout linearTwo, FormBaseBinding titleBar,
      LinearLayout linearThree, LinearLayout linearFour, LinearLayout linearFive,
      LinearLayout linearSix, LinearLayout linearSeven, LinearLayout linearEight,
      LinearLayout linearNine, LinearLayout linearTen, LinearLayout linearEleven,
      LinearLayout linearTwelve, LinearLayout linearThirteen, LinearLayout linearFourteen,
      LinearLayout linearFifteen, LinearLayout linearSixteen, RelativeLayout relativeOne,
      RelativeLayout relativeTwo, RelativeLayout relativeThree, LinearLayout linearSeventeen,
      ScrollView scrollView, TextView textOne, TextView textTwo, TextView textThree,
      TextView textFour, TextView textFive, TextView textSix, TextView textSeven,
      TextView textEight, TextView textNine, TextView textTen, TextView textEleven,
      EditText editTextSixteen, TextView textTwelve, TextView textThirteen, TextView textFourteen,
      TextView textFifteen, TextView textSixteen, TextView textSeventeen, TextView textEighteen,
      TextView textNineteen, TextView textTwenty, TextView textTwentyOne, TextView textTwentyTwo,
      TextView textTwentyThree, TextView textTwentyFour, TextView textTwentyFive) {
    // Must run first, as Java requires; ViewDataBinding keeps the binding component, root view and
    // local field count, and the assignments below only fill this class's own fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFour = checkBoxFour;
    this.checkBoxFive = checkBoxFive;
    this.checkBoxSix = checkBoxSix;
    this.checkBoxSeven = checkBoxSeven;
    this.checkBoxEight = checkBoxEight;
    this.checkBoxNine = checkBoxNine;
    this.editTextOne = editTextOne;
    this.editTextTwo = editTextTwo;
    this.editTextThree = editTextThree;
    this.editTextFour = editTextFour;
    this.editTextFive = editTextFive;
    this.editTextSix = editTextSix;
    this.editTextSeven = editTextSeven;
    this.editTextEight = editTextEight;
    this.editTextNine = editTextNine;
    this.editTextTen = editTextTen;
    this.editTextEleven = editTextEleven;
    this.editTextTwelve = editTextTwelve;
    this.editTextThirteen = editTextThirteen;
    this.editTextFourteen = editTextFourteen;
    this.editTextFifteen = editTextFifteen;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.imageViewFour = imageViewFour;
    this.imageViewFive = imageViewFive;
    this.imageViewSix = imageViewSix;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    // Assigned between linearTwo and linearThree, matching titleBar's slot in the parameter list.
    this.titleBar = titleBar;
    this.linearThree = linearThree;
    this.linearFour = linearFour;
    this.linearFive = linearFive;
    this.linearSix = linearSix;
    this.linearSeven = linearSeven;
    this.linearEight = linearEight;
    this.linearNine = linearNine;
    this.linearTen = linearTen;
    this.linearEleven = linearEleven;
    this.linearTwelve = linearTwelve;
    this.linearThirteen = linearThirteen;
    this.linearFourteen = linearFourteen;
    this.linearFifteen = linearFifteen;
    this.linearSixteen = linearSixteen;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.relativeThree = relativeThree;
    this.linearSeventeen = linearSeventeen;
    this.scrollView = scrollView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    // Assigned between textEleven and textTwelve, again following its parameter position rather
    // than the other edit texts.
    this.editTextSixteen = editTextSixteen;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    this.textSeventeen = textSeventeen;
    this.textEighteen = textEighteen;
    this.textNineteen = textNineteen;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyTwo = textTwentyTwo;
    this.textTwentyThree = textTwentyThree;
    this.textTwentyFour = textTwentyFour;
    this.textTwentyFive = textTwentyFive;
  }
}
