/*
 * Turns a quick touch-down and touch-up pair into an animated move of the content offset.
 * setHgv3Info must see ACTION_DOWN before ACTION_UP. The down stores the time and start points.
 * The up measures elapsed time and travel, and when both pass the tolerances it builds a symmetric
 * boundary around the view centre and checks the lift position against it. If that position is
 * inside, it picks an end point by the configured behaviour, works out a duration and hands start,
 * end and duration to moveAnimationHandler. Positions are offsets from the view centre, shared
 * through moveMetrics and hacerGestoV3.
 */
package com.SynoRo.HacerGestoV3;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Owns the MoveAnimationHandler it creates and writes that handler's startPosition, endPosition,
 * moveEndTime and flingTriggered directly before each start.
 */
final class FlingMetrics {
	// Define variables
	private final HacerGestoV3 hacerGestoV3;
	private final HGV3Info hgv3Info;
	private final HGGeometry hgGeometry;
	private final MoveMetrics moveMetrics;
	
	final MoveAnimationHandler moveAnimationHandler;
	
	/**
	 * Offset at touch-down relative to the view centre: the touch point minus half the view size,
	 * or the accumulated xMove/yMove when cumulativeMove is on. Straight-line projections start
	 * from this point.
	 */
	private final Point downPoint = new Point(0, 0);
	/**
	 * Same offset taken at lift; edge mode measures its gaps to the boundary from here instead of
	 * from downPoint.
	 */
	private final Point upPoint = new Point(0, 0);
	/**
	 * Symmetric rectangle of plus or minus xEdge and yEdge, rebuilt by getIsOutOfBounds on every
	 * fling; both end-point methods read it, so it must be refreshed first.
	 */
	private final Rect flingBoundary = new Rect();
	/**
	 * Scratch rectangles used only for their width-to-height ratio.
	 */
	private final RectF flingRatioRect = new RectF();
	private final RectF downPointToBoundaryRatio = new RectF();
	
	/**
	 * Raw touch coordinates at down and up; their comparison decides the fling direction and their
	 * spread the fling ratio.
	 */
	private float downTouchX,
	upTouchX,
	downTouchY,
	upTouchY;
	
	/**
	 * Milliseconds from down to up, and touch travel in pixels; together they give the fling speed
	 * used for dynamic durations.
	 */
	long downUpSpeedHandle, distanceSpeedHandle;
	
	private int flingDistance;
	
	private long flingToMoveTime;
	/**
	 * Duration in ms for the next animation. Dynamic flings and triggerMoveAnimation overwrite it,
	 * so a later fixed-duration fling reuses the last value rather than the 650 default.
	 */
	long flingToMoveAnimation;
	
	private boolean
			flingOffEdge,
			flingToCorner,
			flingToEdge,
			outOfBounds;
	boolean useDynamicAnimation,
			flingSlideToCorner;
	
	private long touchDownTime = 0;
	
	/**
	 * Absolute horizontal-to-vertical touch travel, e.g. 300 across and 100 down gives 3. A purely
	 * horizontal fling divides by a zero height, which in float gives Infinity.
	 */
	private double flingRatio = 0;
	
	//Constructors
	FlingMetrics(HacerGestoV3 hacerGestoV3, HGV3Info hgv3Info, HGGeometry hgGeometry, MoveMetrics moveMetrics) {
		this.hacerGestoV3 = hacerGestoV3;
		this.hgv3Info = hgv3Info;
		this.hgGeometry = hgGeometry;
		this.moveMetrics = moveMetrics;
		
		// Cleared so that no fling counts as triggered before the first gesture.
		moveAnimationHandler = new MoveAnimationHandler(this, moveMetrics, hacerGestoV3);
		moveAnimationHandler.flingTriggered = false;
		
		// Defaults: a fling needs more than 150 px of travel within 250 ms, and a fixed animation
		// lasts 650 ms.
		flingDistance = 150;
		flingToMoveTime = 250;
		flingToMoveAnimation = 650;
		
		// Only flingOffEdge is on by default, so the end point comes from straight-line projection
		// against a boundary that lies past the view edges.
		flingOffEdge = true;
		flingToCorner = false;
		flingToEdge = false;
		
		touchDownTime = 0;
		outOfBounds = false;
		
		flingRatio = 0;
		
		// Resets the shared offsets in moveMetrics so cumulative moves start from the view centre.
		moveMetrics.xMove = 0;
		moveMetrics.yMove = 0;
	}
	
	void setHgv3Info(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Only the hgv3Info flag is cleared on down; moveAnimationHandler.flingTriggered
				// is left as the last fling set it.
				hgv3Info.setFlingTriggered(false);
				
				touchDownTime = System.currentTimeMillis();
				
				// Without cumulative moves the offset is the touch position relative to the view
				// centre; with them it is the content's current accumulated offset.
				if (!moveMetrics.cumulativeMove) {
					downPoint.x = (int) hacerGestoV3.firstTouchX - hacerGestoV3.viewWidthOver2;
					downPoint.y = (int) hacerGestoV3.firstTouchY - hacerGestoV3.viewHeightOver2;
				} else {
					downPoint.x = (int) hacerGestoV3.moveMetrics.xMove;
					downPoint.y = (int) hacerGestoV3.moveMetrics.yMove;
				}
				
				downTouchX = hacerGestoV3.firstTouchX;
				downTouchY = hacerGestoV3.firstTouchY;
				
				break;
			case MotionEvent.ACTION_UP:
				// A lift after a two-finger gesture never starts a fling.
				if (hacerGestoV3.secondFingerWasDown) {
					// UP event caused by removal of secondary finger
					break;
				}
				
				upTouchX = hacerGestoV3.firstTouchX;
				upTouchY = hacerGestoV3.firstTouchY;
				
				// The animation always starts from the lift offset, which is also stored in
				// upPoint for edge mode.
				if (!hacerGestoV3.moveMetrics.cumulativeMove) {
					moveAnimationHandler.startPosition.x = upPoint.x = (int) hacerGestoV3.firstTouchX - hacerGestoV3.viewWidthOver2;
					moveAnimationHandler.startPosition.y = upPoint.y = (int) hacerGestoV3.firstTouchY - hacerGestoV3.viewHeightOver2;
				} else {
					moveAnimationHandler.startPosition.x = upPoint.x = (int) hacerGestoV3.moveMetrics.xMove;
					moveAnimationHandler.startPosition.y = upPoint.y = (int) hacerGestoV3.moveMetrics.yMove;
				}
				
				long touchDownHandle = System.currentTimeMillis();
				// E.g. down at 1000 ms and up at 1200 ms gives 200 ms.
				downUpSpeedHandle = touchDownHandle - touchDownTime;
				
				// Both tests are strict: the lift must come before touchDownTime +
				// flingToMoveTime, and the travel must exceed flingDistance. With the defaults,
				// 180 px in 200 ms qualifies, while any lift at 250 ms or later does not.
				if (touchDownHandle < touchDownTime + flingToMoveTime) {
					distanceSpeedHandle = (long) hgGeometry.getTwoFingerDistance(downTouchX, downTouchY, upTouchX, upTouchY);
					
					if (distanceSpeedHandle > flingDistance) {
						// Both flags stay true even when the lift is out of bounds and no
						// animation starts.
						moveAnimationHandler.flingTriggered = true;
						hgv3Info.setFlingTriggered(true);
						
						// Besides the check, this call rebuilds flingBoundary, which setReturnType
						// reads, so the order of these calls matters.
						outOfBounds = getIsOutOfBounds(hacerGestoV3.moveMetrics.usePanZoomMode);
						
						if (!outOfBounds) {
							setReturnType(hacerGestoV3.moveMetrics.usePanZoomMode);
							if (useDynamicAnimation) {
								// The duration keeps the finger's speed over the start-to-end
								// distance. E.g. 300 px of travel in 150 ms is 2 px/ms; an end
								// point 800 px away then takes 400 ms.
								double flingPointDistance = hgGeometry.getTwoFingerDistance(
										moveAnimationHandler.startPosition.x, moveAnimationHandler.startPosition.y,
										moveAnimationHandler.endPosition.x, moveAnimationHandler.endPosition.y);
								// If down and up fall in the same millisecond, the double division
								// gives Infinity and the duration becomes 0.
								final float pixelsPerMillisecond = (float) ((double) distanceSpeedHandle / downUpSpeedHandle);  //e.g. 1px per 1ms == 1000px per second
								double flingAnimationDuration = flingPointDistance / pixelsPerMillisecond;
								
								flingToMoveAnimation = (long) flingAnimationDuration;
								moveAnimationHandler.moveEndTime = touchDownHandle + flingToMoveAnimation;
							} else {
								moveAnimationHandler.moveEndTime = touchDownHandle + flingToMoveAnimation;
							}
							// The end position and moveEndTime must both be set before this call.
							moveAnimationHandler.startMoveAnim();
						}
					}
				}
				break;
		}
	}
	
	/**
	 * Returns true when the lift position lies outside the boundary and, as a side effect, stores
	 * that boundary in flingBoundary. Both content-size branches compute the same edges.
	 */
	private boolean getIsOutOfBounds(boolean usePanZoomMode) {
		// Calculate the boundaries of the view
		int xEdge = 0,
				yEdge = 0;
		
		// Not Pan & Zoom Mode
		if (!usePanZoomMode) {
			// With flingOffEdge the edge is half the view plus half the content, letting content
			// leave the view. Otherwise it is half the view minus half the content, keeping it
			// inside. E.g. viewWidthOver2 540 and contentWidth 200 give xEdge 640 or 440.
			if (flingOffEdge) {
				if (hacerGestoV3.contentWidth < hacerGestoV3.contentHeight) {
					xEdge = hacerGestoV3.viewWidthOver2 + hacerGestoV3.contentWidth / 2;
					
					yEdge = hacerGestoV3.viewHeightOver2 + hacerGestoV3.contentHeight / 2;
				} else {
					xEdge = hacerGestoV3.viewWidthOver2 + hacerGestoV3.contentWidth / 2;
					
					yEdge = hacerGestoV3.viewHeightOver2 + hacerGestoV3.contentHeight / 2;
				}
				// Else, on corner or edge
			} else {
				if (hacerGestoV3.contentWidth < hacerGestoV3.contentHeight) {
					xEdge = hacerGestoV3.viewWidthOver2 - hacerGestoV3.contentWidth / 2;
					
					yEdge = hacerGestoV3.viewHeightOver2 - hacerGestoV3.contentHeight / 2;
				} else {
					xEdge = hacerGestoV3.viewWidthOver2 - hacerGestoV3.contentWidth / 2;
					
					yEdge = hacerGestoV3.viewHeightOver2 - hacerGestoV3.contentHeight / 2;
				}
			}
			
			flingBoundary.left = -xEdge;
			flingBoundary.top = -yEdge;
			flingBoundary.right = xEdge;
			flingBoundary.bottom = yEdge;
			
			// In Pan & Zoom Mode
		} else if (usePanZoomMode) {
			// Boundary taken from the pan & zoom constraints
			xEdge = moveMetrics.rConstraint;
			// In pan and zoom mode the boundary is the plus or minus rConstraint and bConstraint
			// range from moveMetrics.
			yEdge = moveMetrics.bConstraint;
			
			flingBoundary.left = -xEdge;
			flingBoundary.top = -yEdge;
			flingBoundary.right = xEdge;
			flingBoundary.bottom = yEdge;
		}

		// Points exactly on an edge count as inside. The position tested is xMove/yMove in
		// cumulative mode, otherwise the touch point relative to the centre. In the second branch
		// the !cumulativeMove test is always true.
		return !(moveMetrics.cumulativeMove ?
				!(hacerGestoV3.moveMetrics.xMove > xEdge) && !(hacerGestoV3.moveMetrics.xMove < -xEdge) &&
				!(hacerGestoV3.moveMetrics.yMove > yEdge) && !(hacerGestoV3.moveMetrics.yMove < -yEdge)
				:
				!moveMetrics.cumulativeMove &&
				!(hacerGestoV3.firstTouchX - hacerGestoV3.viewWidthOver2 > xEdge) && !(hacerGestoV3.firstTouchX - hacerGestoV3.viewWidthOver2 < -xEdge) &&
				!(hacerGestoV3.firstTouchY - hacerGestoV3.viewHeightOver2 > yEdge) && !(hacerGestoV3.firstTouchY - hacerGestoV3.viewHeightOver2 < -yEdge));
	}
	
	/**
	 * Fills moveAnimationHandler.endPosition from the current flingBoundary, touches and flags.
	 */
	private void setReturnType(boolean usePanZoomMode) {
		if (!usePanZoomMode) {
			calculateEndPointForNonPanZoom();
		} else if (usePanZoomMode) {
			calculateEndPointForPanZoom();
		}
	}
	
	/**
	 * Corner mode takes a boundary corner, edge mode takes the middle of one boundary side, and
	 * otherwise the fling line from downPoint is projected until it meets the boundary.
	 */
	private void calculateEndPointForNonPanZoom() {
		float downUpRatio,
				boundaryRatio;
		boolean movePositiveRight = false;
		boolean movePositiveDown = false;
		
		Point endCoordinates = new Point(0, 0);
		
		// Corner wins over edge; setMoveFlingBehaviours never leaves both true.
		if (flingToCorner || flingToEdge) {
			if (flingToCorner) {
				// A dy below zero means upward, since screen y grows downward; equal x counts as
				// right and equal y as down.
				if (upTouchX >= downTouchX && upTouchY < downTouchY) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = flingBoundary.top;
				} else if (upTouchX >= downTouchX && upTouchY >= downTouchY) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = flingBoundary.bottom;
				} else if (upTouchX < downTouchX && upTouchY >= downTouchY) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = flingBoundary.bottom;
				} else if (upTouchX < downTouchX && upTouchY < downTouchY) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = flingBoundary.top;
				}
			} else if (flingToEdge) {
				flingRatioRect.left = downTouchX;
				flingRatioRect.top = downTouchY;
				flingRatioRect.right = upTouchX;
				flingRatioRect.bottom = upTouchY;
				
				flingRatio = Math.abs(flingRatioRect.width() / flingRatioRect.height());
				
				if (upTouchX >= downTouchX && upTouchY < downTouchY) {  // Top Right
					// The ratio of the gap from upPoint to the right side over the gap to the top.
					// E.g. upPoint (0,0), right 440 and top -760 give about 0.58.
					downUpRatio = (float) (flingBoundary.right - upPoint.x) / -(flingBoundary.top - upPoint.y);
					
					// A wider boundary gap than the fling's own ratio means the path meets the top
					// or bottom first, so it ends at the middle of that side (x 0). Otherwise it
					// ends at the middle of the left or right side (y 0).
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.top;
						
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX >= downTouchX && upTouchY >= downTouchY) {  // Bottom Right
					downUpRatio = (float) (flingBoundary.right - upPoint.x) / (flingBoundary.bottom - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.bottom;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX < downTouchX && upTouchY >= downTouchY) {  // Bottom Left
					downUpRatio = (float) -(flingBoundary.left - upPoint.x) / (flingBoundary.bottom - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.bottom;
						
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX < downTouchX && upTouchY < downTouchY) { // Top Left
					downUpRatio = (float) -(flingBoundary.left - upPoint.x) / -(flingBoundary.top - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.top;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = 0;
					}
				}
			}
			
		} else {
			// Projection mode: the direction comes from the raw touch comparison, and the slope
			// from the ratio of the touch spreads.
			float xDistance = (float) hgGeometry.difference((int) upTouchX, (int) downTouchX),
					yDistance = (float) hgGeometry.difference((int) upTouchY, (int) downTouchY);
			
			flingRatioRect.left = 0;
			flingRatioRect.top = 0;
			flingRatioRect.right = xDistance;
			flingRatioRect.bottom = yDistance;
			
			flingRatio = Math.abs(flingRatioRect.width() / flingRatioRect.height());
			
			downPointToBoundaryRatio.left = 0;
			downPointToBoundaryRatio.top = 0;
			
			if (upTouchX >= downTouchX) {
				// Gap from downPoint to the boundary side the fling is heading toward,
				// horizontally and then vertically.
				downPointToBoundaryRatio.right = (float) hgGeometry.difference(downPoint.x, flingBoundary.right);
				movePositiveRight = true;
			} else {
				downPointToBoundaryRatio.right = (float) hgGeometry.difference(downPoint.x, flingBoundary.left);
				movePositiveRight = false;
			}
			
			if (upTouchY >= downTouchY) {
				downPointToBoundaryRatio.bottom = (float) hgGeometry.difference(downPoint.y, flingBoundary.bottom);
				movePositiveDown = true;
				
			} else {
				downPointToBoundaryRatio.bottom = (float) hgGeometry.difference(downPoint.y, flingBoundary.top);
				movePositiveDown = false;
			}
			
			// The fling line reaches the left or right side first exactly when flingRatio is
			// larger than this ratio.
			boundaryRatio = Math.abs(downPointToBoundaryRatio.width() / downPointToBoundaryRatio.height());
			
			// Top Right
			if (movePositiveRight && !movePositiveDown) {
				// E.g. downPoint (0,0), right 440 and top -760 give gaps 440 and 760, so
				// boundaryRatio is about 0.58. A fling of 200 across and 100 up gives flingRatio
				// 2, which is larger, so the end is (440, 0 - 440/2) = (440, -220).
				if (flingRatio > boundaryRatio) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = downPoint.y - (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio);
				} else {
					endCoordinates.x = downPoint.x + (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio);
					endCoordinates.y = flingBoundary.top;
				}
				
				// Bottom Right
			} else if (movePositiveRight && movePositiveDown) {
				if (flingRatio > boundaryRatio) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = downPoint.y + (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio);
				} else {
					endCoordinates.x = downPoint.x + (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio);
					endCoordinates.y = flingBoundary.bottom;
				}
				
				// Bottom Left
			} else if (!movePositiveRight && movePositiveDown) {
				if (flingRatio > boundaryRatio) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = downPoint.y + (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio);
				} else {
					endCoordinates.x = downPoint.x - (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio);
					endCoordinates.y = flingBoundary.bottom;
				}
				
				// Top Left
			} else if (!movePositiveRight && !movePositiveDown) {
				if (flingRatio > boundaryRatio) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = downPoint.y - (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio);
				} else {
					endCoordinates.x = downPoint.x - (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio);
					endCoordinates.y = flingBoundary.top;
				}
			}
		}
		
		moveAnimationHandler.endPosition.x = endCoordinates.x;
		moveAnimationHandler.endPosition.y = endCoordinates.y;
	}
	
	/**
	 * Same three modes as the non-pan-zoom version, against the pan and zoom constraints, plus a
	 * flingSlideToCorner variant of the projection.
	 */
	private void calculateEndPointForPanZoom() {
		float downUpRatio,
				boundaryRatio;
		boolean movePositiveRight, movePositiveDown;
		Point endCoordinates = new Point(0, 0);
		
		if (flingToCorner || flingToEdge) {
			if (flingToCorner) {
				if (upTouchX >= downTouchX && upTouchY < downTouchY) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = flingBoundary.top;
				} else if (upTouchX >= downTouchX && upTouchY >= downTouchY) {
					endCoordinates.x = flingBoundary.right;
					endCoordinates.y = flingBoundary.bottom;
				} else if (upTouchX < downTouchX && upTouchY >= downTouchY) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = flingBoundary.bottom;
				} else if (upTouchX < downTouchX && upTouchY < downTouchY) {
					endCoordinates.x = flingBoundary.left;
					endCoordinates.y = flingBoundary.top;
				}
			} else if (flingToEdge) {
				flingRatioRect.left = downTouchX;
				flingRatioRect.top = downTouchY;
				flingRatioRect.right = upTouchX;
				flingRatioRect.bottom = upTouchY;
				
				flingRatio = Math.abs(flingRatioRect.width() / flingRatioRect.height());
				
				if (upTouchX >= downTouchX && upTouchY < downTouchY) {  // Top Right
					downUpRatio = (float) (flingBoundary.right - upPoint.x) / -(flingBoundary.top - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.top;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX >= downTouchX && upTouchY >= downTouchY) {  // Bottom Right
					downUpRatio = (float) (flingBoundary.right - upPoint.x) / (flingBoundary.bottom - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.bottom;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX < downTouchX && upTouchY >= downTouchY) {  // Bottom Left
					downUpRatio = (float) -(flingBoundary.left - upPoint.x) / (flingBoundary.bottom - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.bottom;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = 0;
					}
					
				} else if (upTouchX < downTouchX && upTouchY < downTouchY) { // Top Left
					downUpRatio = (float) -(flingBoundary.left - upPoint.x) / -(flingBoundary.top - upPoint.y);
					
					if (downUpRatio > flingRatio) {
						endCoordinates.x = 0;
						endCoordinates.y = flingBoundary.top;
					} else if (downUpRatio <= flingRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = 0;
					}
				}
			}
			
		} else {
			float xDistance = (float) hgGeometry.difference((int) upTouchX, (int) downTouchX);
			float yDistance = (float) hgGeometry.difference((int) upTouchY, (int) downTouchY);
			
			flingRatioRect.left = 0;
			flingRatioRect.top = 0;
			flingRatioRect.right = xDistance;
			flingRatioRect.bottom = yDistance;
			
			flingRatio = Math.abs(flingRatioRect.width() / flingRatioRect.height());
			
			downPointToBoundaryRatio.left = 0;
			downPointToBoundaryRatio.top = 0;
			
			if (upTouchX >= downTouchX) {
				downPointToBoundaryRatio.right = (float) hgGeometry.difference(downPoint.x, flingBoundary.right);
				movePositiveRight = true;
			} else {
				downPointToBoundaryRatio.right = (float) hgGeometry.difference(downPoint.x, flingBoundary.left);
				movePositiveRight = false;
			}
			
			if (upTouchY >= downTouchY) {
				downPointToBoundaryRatio.bottom = (float) hgGeometry.difference(downPoint.y, flingBoundary.bottom);
				movePositiveDown = true;
			} else {
				downPointToBoundaryRatio.bottom = (float) hgGeometry.difference(downPoint.y, flingBoundary.top);
				movePositiveDown = false;
			}
			
			boundaryRatio = Math.abs(downPointToBoundaryRatio.width() / downPointToBoundaryRatio.height());
			
			// Fling to edge/corner (on diagonal)
			if (!flingSlideToCorner) {
				// Top Right
				if (movePositiveRight && !movePositiveDown) {
					// Without sliding, the projection stops where the fling line first meets the
					// boundary, exactly as in the non-pan-zoom case.
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = downPoint.y - (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio);
					} else {
						endCoordinates.x = downPoint.x + (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio);
						endCoordinates.y = flingBoundary.top;
					}
					
					// Bottom Right
				} else if (movePositiveRight && movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = downPoint.y + (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio);
					} else {
						endCoordinates.x = downPoint.x + (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio);
						endCoordinates.y = flingBoundary.bottom;
					}
					
					// Bottom Left
				} else if (!movePositiveRight && movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = downPoint.y + (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio);
					} else {
						endCoordinates.x = downPoint.x - (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio);
						endCoordinates.y = flingBoundary.bottom;
					}
					
					// Top Left
				} else if (!movePositiveRight && !movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = downPoint.y - (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio);
					} else {
						endCoordinates.x = downPoint.x - (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio);
						endCoordinates.y = flingBoundary.top;
					}
				}
				
				// Fling Slide Down/Up Right/Left to corner
			} else if (flingSlideToCorner) {
				// Top Right
				if (movePositiveRight && !movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						// Sliding first finds where the line meets the near side, then continues
						// at the same slope to the other boundary line, so the end lies outside
						// the rectangle. E.g. downPoint (0,0), right 400, top -300 and flingRatio
						// 2 hit the right side at y -200, then give x 400 + 100*2, an end of (600,
						// -300).
						endCoordinates.x = flingBoundary.right + -(int) ((flingBoundary.top - (downPoint.y - (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio))) * flingRatio);
						endCoordinates.y = flingBoundary.top;
					} else {
						endCoordinates.x = flingBoundary.right;
						// Mirror case: the line meets the top at x1 = downPoint.x + gap*ratio,
						// then continues until x reaches the right side, giving a y above top.
						endCoordinates.y = flingBoundary.top - (int) ((flingBoundary.right - (downPoint.x + (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio))) / flingRatio);
					}
					
					// Bottom Right
				} else if (movePositiveRight && movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.right + (int) ((flingBoundary.bottom - (downPoint.y + (int) ((hgGeometry.difference(flingBoundary.right, downPoint.x)) / flingRatio))) * flingRatio);
						endCoordinates.y = flingBoundary.bottom;
					} else {
						endCoordinates.x = flingBoundary.right;
						endCoordinates.y = flingBoundary.bottom + (int) ((flingBoundary.right - (downPoint.x + (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio))) / flingRatio);
					}
					
					// Bottom Left
				} else if (!movePositiveRight && movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.left - (int) ((flingBoundary.bottom - (downPoint.y + (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio))) * flingRatio);
						endCoordinates.y = flingBoundary.bottom;
					} else {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = flingBoundary.bottom - (int) ((flingBoundary.left - (downPoint.x - (int) ((hgGeometry.difference(flingBoundary.bottom, downPoint.y)) * flingRatio))) / flingRatio);
					}
					
					// Top Left
				} else if (!movePositiveRight && !movePositiveDown) {
					if (flingRatio > boundaryRatio) {
						endCoordinates.x = flingBoundary.left - -(int) ((flingBoundary.top - (downPoint.y - (int) ((hgGeometry.difference(flingBoundary.left, downPoint.x)) / flingRatio))) * flingRatio);
						endCoordinates.y = flingBoundary.top;
					} else {
						endCoordinates.x = flingBoundary.left;
						endCoordinates.y = flingBoundary.top + (int) ((flingBoundary.left - (downPoint.x - (int) ((hgGeometry.difference(flingBoundary.top, downPoint.y)) * flingRatio))) / flingRatio);
					}
				}
			}
		}
		
		moveAnimationHandler.endPosition.x = endCoordinates.x;
		moveAnimationHandler.endPosition.y = endCoordinates.y;
	}
	
	int getFlingDistance() {
		return flingDistance;
	}
	
	long getFlingToMoveTime() {
		return flingToMoveTime;
	}
	
	long getFlingToMoveAnimation() {
		return flingToMoveAnimation;
	}
	
	boolean getFlingOffEdge() {
		return flingOffEdge;
	}
	
	boolean getFlingToCorner() {
		return flingToCorner;
	}
	
	boolean getFlingToEdge() {
		return flingToEdge;
	}
	
	boolean getBounceBack() {
		return moveAnimationHandler.bounceBack;
	}
	
	boolean getDoManualFling() {
		return moveAnimationHandler.doManualFling;
	}
	
	boolean getUseDynamicAnimation() {
		return useDynamicAnimation;
	}
	
	Point getFlingStartPosition() {
		return moveAnimationHandler.startPosition;
	}
	
	Point getFlingEndPosition() {
		return moveAnimationHandler.endPosition;
	}
	
	boolean getFlingSlideToCorner() {
		return flingSlideToCorner;
	}
	
	void setBounceBack(boolean bounceBack) {
		moveAnimationHandler.bounceBack = bounceBack;
	}
	
	void setDoManualFling(boolean doManualFling) {
		moveAnimationHandler.doManualFling = doManualFling;
	}
	
	void setUseDynamicAnimation(boolean useDynamicAnimation) {
		this.useDynamicAnimation = useDynamicAnimation;
	}
	
	void setFlingSlideToCorner(boolean flingSlideToCorner) {
		this.flingSlideToCorner = flingSlideToCorner;
	}
	
	/**
	 * The distance is in pixels and both times in milliseconds; the tolerances apply from the next
	 * ACTION_UP.
	 */
	void setMoveFlingTolerance(int flingDistance, long flingToMoveTime, long flingToMoveAnimation) {
		this.flingDistance = flingDistance;
		this.flingToMoveTime = flingToMoveTime;
		this.flingToMoveAnimation = flingToMoveAnimation;
	}
	
	/**
	 * flingOffEdge is independent. If both flingToCorner and flingToEdge are true, corner is kept
	 * and edge cleared; the last branch only copies two false values.
	 */
	void setMoveFlingBehaviours(boolean flingOffEdge, boolean flingToCorner, boolean flingToEdge) {
		this.flingOffEdge = flingOffEdge;
		
		if (flingToCorner) {
			this.flingToEdge = !flingToCorner;
			this.flingToCorner = flingToCorner;
		} else if (flingToEdge) {
			this.flingToCorner = !flingToEdge;
			this.flingToEdge = flingToEdge;
		} else if (!flingToCorner && !flingToEdge) {
			this.flingToCorner = flingToCorner;
			this.flingToEdge = flingToEdge;
		}
	}
	
	/**
	 * Starts an animation between arbitrary offsets without any touch checks, and marks it as not
	 * being a fling.
	 */
	void triggerMoveAnimation(Point startPoint, Point endPoint, long moveAnimationDuration) {
		moveAnimationHandler.flingTriggered = false;
		
		// Animate from the start point to the end point.
		moveAnimationHandler.startPosition.x = startPoint.x;
		moveAnimationHandler.startPosition.y = startPoint.y;
		
		moveAnimationHandler.endPosition.x = endPoint.x;
		moveAnimationHandler.endPosition.y = endPoint.y;
		
		// This duration persists in flingToMoveAnimation and becomes the fixed duration for later
		// flings when dynamic animation is off.
		flingToMoveAnimation = moveAnimationDuration;
		
		moveAnimationHandler.startMoveAnim();
	}
}
