// Stand-in for the puzzle library's straight layouts (see ../Puzzle.kt).
package com.xiaopo.flying.puzzle.straight

import com.xiaopo.flying.puzzle.PuzzleLayout

class StraightPuzzleLayout(areaCount: Int, columns: Int) : PuzzleLayout(areaCount, columns)
