/*
 * Shows a bottom sheet with report, block and cancel rows. Tapping report or block closes the
 * sheet and opens a second dialog, and only that dialog's confirm button reaches the caller's
 * ReportListener. Each follow-up dialog gets a wrapping listener that forwards just one callback,
 * so a confirmed report never fires onBlock and a confirmed block never fires onReport. The report
 * dialog keeps one of six reason rows selected, but onReport takes no argument.
 */
package app.util2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R

object ReportDialogHelper {


    /**
     * 显示举报对话框
     *
     * @param context 上下文
     * @param listener 举报监听器
     *
     */
    fun showReportDialog(context: Context, listener: ReportListener) {
        // The layout is inflated without a parent because the bottom sheet supplies its own
        // container when setContentView is called.
        val dialog =
            com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.dialog)
        val rootView = LayoutInflater.from(context).inflate(R.layout.mari_dialog_persion_bottom, null)
        dialog.setContentView(rootView)
        // These dialog lookups must come after setContentView, because before it the dialog has no
        // views and the !! would throw.
        val tvLine1 = dialog.findViewById<TextView>(R.id.tv_line1)
        tvLine1!!.setText(context.getString(R.string.mari_dialog_report))
        val tvLine2 = dialog.findViewById<TextView>(R.id.tv_line2)
        tvLine2!!.setText(context.getString(R.string.mari_dialog_block))
        // This second lookup returns the same row as tvLine2 and colors the block option red.
        dialog.findViewById<TextView?>(R.id.tv_line2)!!.setTextColor(Color.RED)
        // The click listeners are attached after show() and still take effect, since taps can only
        // arrive once the sheet is on screen.
        dialog.show()
        // The sheet closes before the reason dialog opens, and the wrapper passes only onReport
        // through to the caller.
        rootView.findViewById<TextView>(R.id.tv_line1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                ReportDialog(context, object : ReportListener {
                    override fun onReport() {
                        listener.onReport()
                    }

                    override fun onBlock() {
                    }
                }).show()
            }
        })
        // The block path mirrors the report path but forwards only onBlock, so a confirmed block
        // reaches the caller only as onBlock.
        rootView.findViewById<TextView>(R.id.tv_line2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                BlockDialog(context, object : ReportListener {
                    override fun onReport() {
                    }

                    override fun onBlock() {
                        listener.onBlock()
                    }
                }).show()
            }
        })
        // Cancel only closes the sheet and tells the listener nothing.
        rootView.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    /**
         * 举报/拉黑接口
         */
        interface ReportListener {
            /**
             * 举报
             */
            fun onReport()

            /**
             * 拉黑一个用户
             */
            fun onBlock()
        }

        /**
             * 举报对话框
             */
            class ReportDialog(context: Context, private val listener: ReportListener) : Dialog(context, R.style.dialog) {
                /**
                 * These are set in onCreate, so clearSelection and the row handlers work only
                 * after the dialog has been created, which the click handlers guarantee.
                 */
                private lateinit var line1: TextView
                private lateinit var line2: TextView
                private lateinit var line3: TextView
                private lateinit var line4: TextView
                private lateinit var line5: TextView
                private lateinit var line6: TextView

                /**
                 * 重置举报对话框的选中状态
                 */
                private fun clearSelection() {
                    // All six labels are cleared so the setSelected(true) that follows leaves
                    // exactly one row selected.
                    line1.setSelected(false)
                    line2.setSelected(false)
                    line3.setSelected(false)
                    line4.setSelected(false)
                    line5.setSelected(false)
                    line6.setSelected(false)
                }

                /**
                 * Dialog.onCreate runs on the first show(), so the view is built at that point;
                 * cancel only dismisses, and only commit calls onReport.
                 */
                override fun onCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)
                    val view = LayoutInflater.from(context).inflate(R.layout.mari_dialog_report, null)
                    val cancel = view.findViewById<TextView>(R.id.tv_report_cancel)
                    val commit = view.findViewById<TextView>(R.id.tv_report_ok)
                    cancel.setOnClickListener(View.OnClickListener { dismiss() })
                    commit.setOnClickListener(View.OnClickListener {
                        // The dialog is dismissed before the listener runs, so it is already
                        // closing when the caller reacts.
                        dismiss()
                        listener.onReport()
                    })
                    line1 = view.findViewById(R.id.tv_report_line1)
                    line2 = view.findViewById(R.id.tv_report_line2)
                    line3 = view.findViewById(R.id.tv_report_line3)
                    line4 = view.findViewById(R.id.tv_report_line4)
                    line5 = view.findViewById(R.id.tv_report_line5)
                    line6 = view.findViewById(R.id.tv_report_line6)
                    // Row 1 is selected by default when the dialog opens.
                    line1.setSelected(true)
                    // Each row container clears every label and then selects its own; for example,
                    // tapping row 3 after the default leaves only line3 selected.
                    view.findViewById<LinearLayout>(R.id.ll_line1).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line1.setSelected(true)
                        }
                    })
                    view.findViewById<LinearLayout>(R.id.ll_line2).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line2.setSelected(true)
                        }
                    })
                    view.findViewById<LinearLayout>(R.id.ll_line3).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line3.setSelected(true)
                        }
                    })
                    view.findViewById<LinearLayout>(R.id.ll_line4).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line4.setSelected(true)
                        }
                    })
                    view.findViewById<LinearLayout>(R.id.ll_line5).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line5.setSelected(true)
                        }
                    })
                    view.findViewById<LinearLayout>(R.id.ll_line6).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clearSelection()
                            line6.setSelected(true)
                        }
                    })
                    // The view is handed to the dialog only after all of its listeners are wired.
                    setContentView(view)
                }
            }

            /**
         * 拉黑确认对话框
         */
        internal class BlockDialog(context: Context, private val listener: ReportListener) : Dialog(context, R.style.dialog) {
            /**
             * Confirm dismisses the dialog and then calls onBlock, while cancel only dismisses, so
             * the caller hears nothing on cancel.
             */
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val view = LayoutInflater.from(getContext()).inflate(R.layout.mari_dialog_block, null)
                val cancel = view.findViewById<TextView>(R.id.tv_block_cancel)
                val commit = view.findViewById<TextView>(R.id.tv_block_ok)
                cancel.setOnClickListener(View.OnClickListener { dismiss() })
                commit.setOnClickListener(View.OnClickListener {
                    dismiss()
                    listener.onBlock()
                })
                setContentView(view)
            }
        }
    }
